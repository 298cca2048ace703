/*
 * Debounces clicks with one timestamp shared by every view in the process, so a click on one
 * button also blocks a quick click on another.
 */
package com.teldevia.serve.view.utils

import android.view.View

/**
 * Updated only when a click is let through: with the 600 ms default, clicks at 0, 400 and 700 ms
 * pass, fail and pass.
 */
private var lastClickTime = 0L

/**
 * False for a click that comes within [delay] ms of the last one handled; a click let through
 * counts as handled.
 */
fun clickEnable(v: View, delay: Long = 600): Boolean {
    val now = System.currentTimeMillis()
    if (now - lastClickTime < delay) return false
    lastClickTime = now
    return true
}

/**
 * Click listener that ignores clicks within [delay] ms of the last one handled.
 */
fun <T : View> T.clickWithTrigger(delay: Long = 600, block: (T) -> Unit) {
    setOnClickListener {
        @Suppress("UNCHECKED_CAST")
        if (clickEnable(it, delay)) block(it as T)
    }
}
