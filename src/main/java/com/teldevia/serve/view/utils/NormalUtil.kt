/*
 * Debounces with its own timestamp, separate from clickEnable's, so the two schemes do not block
 * each other. A rejected click does not move the window.
 */
package com.teldevia.serve.view.utils

object NormalUtil {
    private const val MIN_CLICK_DELAY_TIME = 500L
    private var lastClickTime = 0L

    /**
     * True when called again within 500 ms of the last accepted click.
     */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) return true
        lastClickTime = now
        return false
    }
}
