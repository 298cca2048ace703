package com.teldevia.serve.view.utils

import android.view.View

private var lastClickTime = 0L

/**
 * Click listener that ignores clicks within [delay] ms of the last one handled.
 */
fun <T : View> T.clickWithTrigger(delay: Long = 600, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= delay) {
            lastClickTime = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}
