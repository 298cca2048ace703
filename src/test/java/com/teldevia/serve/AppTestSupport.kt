package com.teldevia.serve

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.Backend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in backend for a test and drives the main looper until the app's async work lands. */
object AppTestSupport {
    fun startBackend(): Backend = Backend.start(0)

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
