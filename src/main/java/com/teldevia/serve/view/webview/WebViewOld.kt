/*
 * An Activity that shows the webviewdemo layout and can configure webView for in-app browsing.
 * webViewConfig turns on JavaScript and installs a WebViewClient that opens every navigated URL
 * inside the same WebView and logs each resource request URL, while still leaving the response to
 * the default handling. webViewConfig dereferences webView with !!, so webView must be assigned
 * before it is called. On destroy the children of the root RelativeLayout are removed.
 */
package com.teldevia.serve.view.webview

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.teldevia.serve.R
import me.jessyan.autosize.utils.LogUtils
import java.io.IOException

class WebViewOld :Activity(){
    var webView: WebView? =null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webviewdemo)
        initView()
    }
    fun initView() {
    }
    fun webViewConfig() {
         var webSetting: WebSettings =webView!!.settings
        webSetting.setJavaScriptEnabled(true)
        webView!!.setWebViewClient(object: WebViewClient() {
            //如果不调用系统浏览器，则WebView内部加载页面
             override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Loading the URL here and returning true marks the navigation as handled, so the
                // page stays in this WebView instead of going to another app.
                view!!.loadUrl(url)
                return true
            }

             override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                 try {

                     // WebResourceRequest.getUrl is only available from API 21, so older devices
                     // skip the log.
                     if (Build.VERSION.SDK_INT >= 21) {
                         if (request!!.url.toString() != null) {
                             LogUtils.e("webView" + request.url.toString())
                         }
                     }

                 }catch (e:IOException){
                     return super.shouldInterceptRequest(view, request)
                 }
                 // The request is only logged; returning the superclass result lets the WebView
                 // fetch the resource as usual.
                 return super.shouldInterceptRequest(view, request)
             }
        })
    }
    override fun onDestroy() {
        super.onDestroy()
        // Emptying the root layout on destroy detaches the views it holds, the WebView included if
        // it sits there.
        findViewById<RelativeLayout>(R.id.root).removeAllViews()

    }

}
