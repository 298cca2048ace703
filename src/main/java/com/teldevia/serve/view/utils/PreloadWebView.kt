/*
 * Keeps WebViews built ahead of time, each wrapped in a MutableContextWrapper based on the
 * application context. getWebView hands one out rebased onto the caller's context, then queues its
 * replacement for the next idle moment on the calling thread's looper. The stack is used without
 * locks, so all calls belong on the main thread.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import android.webkit.WebView
import java.util.Stack

/**
 * Keeps a WebView made ahead of time so that a web page opens without the WebView start-up cost.
 */
class PreloadWebView private constructor() {

    private val cache = Stack<WebView>()

    /** Makes one WebView on the main thread while it is idle, if none is waiting. */
    fun preload(context: Context) {
        Looper.myQueue().addIdleHandler {
            // Returning false removes the idle handler after one run, and the emptiness check
            // means repeated preload calls never stack up more than one waiting WebView.
            if (cache.isEmpty()) cache.push(WebView(MutableContextWrapper(context.applicationContext)))
            false
        }
    }

    /** A waiting WebView moved onto [context], or a new one; then another is made for next time. */
    fun getWebView(context: Context): WebView {
        // A WebView built here already wraps context; the rebase below matters for a preloaded
        // one, whose base was the application context.
        val webView = if (cache.isEmpty()) WebView(MutableContextWrapper(context)) else cache.pop()
        (webView.context as MutableContextWrapper).baseContext = context
        preload(context)
        return webView
    }

    companion object {
        private val preloaded by lazy { PreloadWebView() }

        @JvmStatic
        fun getInstance(): PreloadWebView = preloaded
    }
}
