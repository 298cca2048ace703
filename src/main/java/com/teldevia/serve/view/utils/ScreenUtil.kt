/*
 * Reads screen measurements from the context's resources: display size in pixels, dp converted to
 * px, and the navigation bar height.
 */
package com.teldevia.serve.view.utils

import android.content.Context

object ScreenUtil {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28
     * px.
     */
    fun getDpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Height of the system navigation bar, 0 when the system declares none. */
    fun getNaviHeight(context: Context): Int {
        // Looks up the framework's dimension by name, so the value reflects the resource, not
        // whether a bar is currently shown.
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
