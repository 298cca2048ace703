/*
 * Stateless helpers that read Resources.getSystem() display metrics on every call.
 */
package com.teldevia.serve.myIm

import android.content.res.Resources

/**
 * dp/px and screen size from the system display metrics, no Context needed.
 */
object DisplayUtils {

    @JvmStatic
    fun dp2px(dp: Float): Int {
        // Adds 0.5 to round to the nearest pixel: 10 dp at density 2.75 is 27.5 px, which gives
        // 28.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }
}
