package com.teldevia.serve

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.Backend
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in backend for a test and drives the main looper until the app's async work lands. */
object AppTestSupport {
    /**
     * Starts the stand-in backend for one test, on a fresh install: the app's preference singletons
     * (SharePreferencesApi, blankj SPUtils) outlive a test's Application in this JVM, so they are reset;
     */
    fun startBackend(): Backend {
        SharePreferencesApi.instance = null
        com.blankj.utilcode.util.SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).clear()
        // so do the click debounces: a tap in the previous test must not swallow this test's first one
        for ((type, field) in listOf("com.luck.picture.lib.tools.DoubleUtils" to "lastClickTime",
                "com.teldevia.serve.view.utils.ClickTriggerKt" to "lastClickTime")) {
            Class.forName(type).getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
        }
        return Backend.start(0)
    }

    /**
     * A user who agreed to the privacy terms and logged in earlier: a session of the seeded user
     * [userId] (seed.json) in [role], stored the way BUtils.jumpToMain stores a login.
     */
    fun loginAs(backend: Backend, userId: String, role: LoginUserType) {
        val app = RuntimeEnvironment.getApplication()
        val prefs = SharePreferencesApi.getInstance(app)
        val user = backend.store().find("users", "id", userId)
        prefs.setString(SharePreferenceContact.KEY_LOGIN_USERTYPE, role.name)
        prefs.setString(SharePreferenceContact.ACCESS_TOKEN, backend.store().open(userId, role.name).token)
        prefs.setString(SharePreferenceContact.USER_ID, userId)
        prefs.setString(SharePreferenceContact.USER_PHONE, user.get("phone").asString)
        prefs.setBoolean(SharePreferenceContact.FIRST_LAUNCH, false)
        com.blankj.utilcode.util.SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME)
            .put(SharePreferenceContact.IS_AGREE_Privacy, true)
    }

    /** Idles the main looper until [done] holds (network answers arrive on other threads), at most ~10 s. */
    fun waitUntil(done: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** The activity [from] started last, created and resumed. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        require(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
