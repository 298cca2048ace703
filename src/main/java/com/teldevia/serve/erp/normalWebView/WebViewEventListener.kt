/*
 * Callback interface for a web view's page lifecycle. Every parameter is nullable, including the
 * progress value, so implementers must cope with null views, URLs, titles and icons.
 */
package com.teldevia.serve.erp.normalWebView

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Page events of a NewWebView, passed on from NormalWebViewClient and WebChromeClientImpl to the
 * screen hosting it.
 */
interface WebViewEventListener {
    fun onReceivedIcon(webView: WebView?, icon: Bitmap?)

    fun onReceivedTitle(webView: WebView?, title: String?)

    fun onProgressChanged(webView: WebView?, progress: Int?)

    fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(webView: WebView?, url: String?)

    fun onCloseWindow(webView: WebView?)
}
