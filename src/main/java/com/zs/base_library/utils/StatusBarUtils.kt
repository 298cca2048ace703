/*
 * Sets an activity window's system-UI flags in one call. With invade, content draws under a
 * transparent status bar. With darkIcons on API 23 and later, the window asks for dark status-bar
 * icons.
 */
package com.zs.base_library.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBarUtils {
    /**
     * Lets the content draw under a transparent status bar; darkIcons asks for dark status-bar
     * icons (API 23+) on a light page.
     */
    fun setSystemInvade(activity: Activity, invade: Boolean, darkIcons: Boolean) {
        val window = activity.window
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (invade) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // A translucent-status flag would lay the system scrim over the bar. The transparent
            // color set below is only drawn while DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // This assignment replaces every earlier system-UI flag. A call with darkIcons false
        // therefore also drops a light-status-bar flag left by an earlier call, while
        // LAYOUT_STABLE is always present.
        window.decorView.systemUiVisibility = flags
    }
}
