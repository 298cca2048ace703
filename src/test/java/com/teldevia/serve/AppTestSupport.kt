/*
 * Shared helpers for Robolectric tests of the app. startBackend runs first in a test and resets
 * the install; loginAs then writes a stored login as if the user had signed in before, and
 * activities are opened after that. The remaining helpers simulate taps, swipes, signatures and
 * image-picker answers, and idle the main looper so posted UI work runs. waitUntil keeps idling
 * until answers from network threads reach the screen.
 */
package com.teldevia.serve

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.teldevia.serve.view.utils.LoginUserType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/** Starts the stand-in backend for a test and drives the main looper until the app's async work lands. */
object AppTestSupport {
    /**
     * Starts the stand-in backend for one test, on a fresh install: the app's preference singletons
     * (SharePreferencesApi, blankj SPUtils) outlive a test's Application in this JVM, so they are reset;
     */
    fun startBackend(): Backend {
        // Dropping the cached instance makes the next getInstance build a new one for the current
        // test's Application.
        SharePreferencesApi.instance = null
        com.blankj.utilcode.util.SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).clear()
        // so do the click debounces: a tap in the previous test must not swallow this test's first one
        for ((type, field) in listOf("com.luck.picture.lib.tools.DoubleUtils" to "lastClickTime",
                "com.teldevia.serve.view.utils.ClickTriggerKt" to "lastClickTime")) {
            // Each field is a static long that a tap debounce reads. setLong with a null receiver
            // writes the static, and 0 makes the next tap look far from any earlier one.
            Class.forName(type).getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
        }
        // The caller owns the returned Backend and must stop it, as AccountJobsTest.tearDown and
        // StartApp do.
        return Backend.start(0)
    }

    /**
     * A user who agreed to the privacy terms and logged in earlier: a session of the seeded user
     * [userId] (seed.json) in [role], stored the way BUtils.jumpToMain stores a login.
     */
    fun loginAs(backend: Backend, userId: String, role: LoginUserType) {
        val app = RuntimeEnvironment.getApplication()
        val prefs = SharePreferencesApi.getInstance(app)
        // The user must exist in the seeded users table; its phone is copied into the preferences
        // below.
        val user = backend.store().find("users", "id", userId)
        prefs.setString(SharePreferenceContact.KEY_LOGIN_USERTYPE, role.name)
        // store().open creates a backend session for this user and role, so later requests
        // carrying the stored token are accepted.
        prefs.setString(SharePreferenceContact.ACCESS_TOKEN, backend.store().open(userId, role.name).token)
        prefs.setString(SharePreferenceContact.USER_ID, userId)
        prefs.setString(SharePreferenceContact.USER_PHONE, user.get("phone").asString)
        // With FIRST_LAUNCH false and privacy agreed, launching LoadActivity goes straight to the
        // ad page, as the routing tests expect.
        prefs.setBoolean(SharePreferenceContact.FIRST_LAUNCH, false)
        com.blankj.utilcode.util.SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME)
            .put(SharePreferenceContact.IS_AGREE_Privacy, true)
    }

    /** Idles the main looper until [done] holds (network answers arrive on other threads), at most ~10 s. */
    fun waitUntil(done: () -> Boolean): Boolean {
        // Each round idles the looper, checks, then sleeps 50 ms of real time so other threads can
        // answer. 200 × 50 ms gives about 10 s before false is returned, and callers must assert
        // on it.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Answers [activity]'s picker [request] as PictureSelector does, with a small image it returns. */
    fun answerPicker(activity: Activity, request: ShadowActivity.IntentForResult): java.io.File {
        // nanoTime keeps file names distinct when one test answers several picks, such as four
        // photo slots.
        val file = java.io.File(activity.cacheDir, "pick${System.nanoTime()}.png")
        java.io.FileOutputStream(file).use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // path and compressPath both point at the file and isCompressed is set, so whichever path
        // the app reads gives the same image.
        val media = com.luck.picture.lib.entity.LocalMedia().apply { path = file.path; compressPath = file.path; isCompressed = true }
        // Delivers RESULT_OK with a one-item media list to the activity's onActivityResult, for
        // the very intent it started.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(arrayListOf(media)))
        return file
    }

    /** Clicks the view under [root] showing [text]. */
    fun clickText(root: View, text: String) {
        // Searches depth-first in child order. The first TextView whose text equals text exactly
        // wins, so a match in an earlier sibling's subtree beats one in a later sibling.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        (find(root) ?: throw AssertionError("no \"$text\" shown")).performClick()
        // Idling runs the work the click posted, such as a dialog closing or an activity start.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A full swipe across a SwipeButton. */
    fun swipe(button: View) {
        // The button must already be laid out; with width 0, the move would end where the press
        // began.
        val w = button.width.toFloat()
        val t = SystemClock.uptimeMillis()
        // Presses at x = 1, moves to the full width 50 ms later and lifts there at 100 ms, which
        // covers the whole track.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 5f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w, 5f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the signature pad from [button], draws a stroke and closes the pad with back. */
    fun sign(button: View) {
        button.performClick()
        // Throws a NullPointerException if the click opened no dialog.
        val dialog = ShadowDialog.getLatestDialog()!!
        val view = dialog.findViewById<View>(R.id.userSignView)
        // Idling before the touches lets the dialog finish its posted setup so the pad receives
        // them.
        shadowOf(Looper.getMainLooper()).idle()
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 40f, 0))
        // Ten moves, each 15 px right and 2 px down, ending at (170, 60) where the up event lands.
        // For example, step 3 is at (65, 46), t + 30.
        for (x in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(t, t + x * 10, MotionEvent.ACTION_MOVE, 20f + x * 15, 40f + x * 2, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170f, 60f, 0))
        // Back closes the pad, and the idle below lets whatever the closing posts reach the page.
        dialog.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activity [from] started last, created and resumed. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Takes one recorded start off from's queue, so a later call does not see it again.
        val intent: Intent = shadowOf(from).nextStartedActivity
        require(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        // setup runs create, start, resume and makes the activity visible, leaving it as a normal
        // launch would.
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
