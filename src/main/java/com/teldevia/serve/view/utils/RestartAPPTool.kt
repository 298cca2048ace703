/*
 * Restarts the app by launching its launcher activity in a cleared, new task and then killing the
 * current process, so the launcher screen comes up with all static state reset.
 */
package com.teldevia.serve.view.utils

import android.app.Activity
import android.content.Intent

object RestartAPPTool {
    /**
     * Starts the launcher screen in a new task and ends this process.
     */
    @JvmStatic
    fun restartAPP(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
