/*
 * Prints what the app's launcher shows on a fresh install. It starts the Backend, builds
 * LoadActivity through its full lifecycle and writes the screen's visible text to standard output.
 * It then writes the text of any showing dialog before stopping the backend.
 */
package com.teldevia.serve

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldevia.serve.view.LoadActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command (scripts/start.sh): starts the stand-in backend, launches the app's
 * launcher under Robolectric and prints what the screen shows. Not a test: its name keeps it out of
 * `mvn verify`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val backend = AppTestSupport.startBackend()
        println("stand-in backend on http://127.0.0.1:${backend.port()}")
        val activity = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        println("== screen: ${activity.javaClass.simpleName}")
        // Resolves to the private print(View) below rather than Kotlin's print, because a member
        // function wins over the top-level one.
        print(activity.window.decorView)
        // getLatestDialog may return a dialog that was already dismissed, so only one that is
        // still showing is printed.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== dialog")
            print(it.window!!.decorView)
        }
        backend.stop()
    }

    private fun print(view: View) {
        // A hidden view hides its whole subtree, so returning here skips all of it. Visible text
        // is printed depth-first in child order, one line per non-blank TextView, buttons
        // included.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
