/*
 * Bridges WebView page events to an optional listener and decides where each navigation opens.
 * Page start and finish are forwarded to the listener, and a failed main-frame load asks the
 * listener to close the window. URLs with the WeChat pay scheme, and links to any other host or
 * non-http scheme, are handed to outside apps through VIEW intents. Only http(s) links on the same
 * host as the current page load inside this WebView.
 */
package com.teldevia.serve.erp.normalWebView

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebView加载资源的辅助类
 */
class NormalWebViewClient(private val mActivity: Activity, private val mListener: WebViewEventListener?) : WebViewClient() {
    override fun onPageStarted(webView: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        mListener?.onPageStarted(webView, url, favicon)
        Log.v(TAG, "onPageStarted url=$url")
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        mListener?.onPageFinished(webView, url)
        Log.v(TAG, "onPageFinished url=$url")
    }

    /**
     * Failed sub-resources such as images are only logged; only a failed main-frame load closes
     * the window.
     */
    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest, webResourceError: WebResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
        if (webResourceRequest.isForMainFrame) {
            mListener?.onCloseWindow(webView)
        }
        Log.v(TAG, "onReceivedError url=${webResourceRequest.url}")
    }

    /**
     * Returning true here keeps the WebView from loading the pay URL itself, even when no app can
     * handle it.
     */
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        if(url?.startsWith("weixin://wap/pay?") == true){
            val intent = Intent()
            intent.action="android.intent.action.VIEW"
            intent.data= Uri.parse(url)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing the component and selector leaves the intent to be matched only by its data
            // and category.
            intent.component = null
            intent.selector = null
            try {
                webView?.context?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.v(TAG, "no activity for url=$url")
            }
            return true
        }else{
            Log.v(TAG, "shouldOverrideUrlLoading url=$url")

            // 处理非http：和https：开头的url
            // Only pages of the site already shown load here, with the bridge; others open outside.
            return if ((url!!.startsWith("http:") || url.startsWith("https:")) && Uri.parse(url).host == webView?.url?.let { Uri.parse(it).host }) {
                webView!!.loadUrl(url)
                true
            } else {
                // Any failure to start the outside app is swallowed, and the load is still
                // cancelled.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    mActivity.startActivity(intent)

                } catch (e: Exception) {

                }
                true
            }
        }
    }

    companion object {
        private val TAG = NormalWebViewClient::class.java.simpleName
    }
}
