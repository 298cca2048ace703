/*
 * Meant to run on a background thread; after the pause it posts RestoreRouteListener, which holds
 * this task to reach the activity, to the UI thread.
 */
package com.teldevia.serve.view

/**
 * Waits one second, then sets up navigation on the UI thread.
 */
internal class RestoreRouteListenerTask(internal val activity: OrderMapActivity) :
    Runnable {

    override fun run() {
        // This blocks the thread it runs on, so it must not be started on the UI thread.
        Thread.sleep(1000)
        activity.runOnUiThread(RestoreRouteListener(this))
    }
}
