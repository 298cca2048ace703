/*
 * Wraps a lazily created WebView in a FrameLayout together with an optional error view, switching
 * between the two as pages load or fail. The init block configures settings and the location
 * client, then installs the page and chrome clients with one internal listener before adding the
 * WebView. That listener updates currentUrl and hasError and forwards each event to the listener
 * passed to setListener. onPageStarted clears the error flag, while onCloseWindow or a progress
 * update with no network shows the error view and stops loading. onPageFinished reveals the web
 * content only if no error was flagged since the page started, and tapping the error view reloads
 * currentUrl.
 */
package com.teldevia.serve.erp.normalWebView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.SPUtils
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.webview.WBH5FaceVerifySDK

class NewWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Last URL reported by onPageStarted; the error view's click handler reloads it.
     */
    var currentUrl: String? = null
    /**
     * True from the moment showErrorPage runs until the next page start or error-view tap. While
     * it is true, onPageFinished leaves the error view showing.
     */
    private var hasError = false
    var locationClient: AMapLocationClient? = null
    /**
     * Stays null until setListener is called; events arriving before then are only handled
     * internally.
     */
    private var listener: WebViewEventListener? = null


    // 懒加载 WebView 实例
    private val webViewLazy: Lazy<WebView> = lazy {
        WebView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
    }

    init {
        requestFocusFromTouch()
        // Settings and the location client are prepared before the clients are attached and the
        // WebView is added.
        configureWebView()
        val tencentWebViewListener = object : WebViewEventListener {
            override fun onReceivedIcon(webView: WebView?, icon: Bitmap?) {
                listener?.onReceivedIcon(webView, icon)
            }

            override fun onReceivedTitle(webView: WebView?, title: String?) {
                listener?.onReceivedTitle(webView, title)
            }

            override fun onProgressChanged(webView: WebView?, progress: Int?) {
                // The connectivity check runs on every progress update, so losing the network
                // mid-load switches to the error view and stops loading.
                if (!isNetworkAvailable(context)) {
                    showErrorPage()
                }
                listener?.onProgressChanged(webView, progress)
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                // Each page start records its URL for the retry tap and clears any earlier error
                // flag.
                currentUrl = url
                hasError = false
                listener?.onPageStarted(webView, url, favicon)
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                // An error flagged during this load keeps the error view in place even though the
                // page reported it finished.
                if (!hasError) {
                    showWebContent()
                }
                listener?.onPageFinished(webView, url)
            }

            override fun onCloseWindow(webView: WebView?) {
                // WebChromeClientImpl reports titles containing 404, 500 or Error through
                // onCloseWindow, so those pages also switch to the error view.
                showErrorPage()
                listener?.onCloseWindow(webView)
            }

        }
        // Both casts require the view's context to be an Activity; any other context throws
        // ClassCastException here.
        tencentWebView.webViewClient = NormalWebViewClient(context as Activity, tencentWebViewListener)
        tencentWebView.webChromeClient = WebChromeClientImpl(context as Activity, tencentWebViewListener)
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(tencentWebView, context)
        addView(tencentWebView)
    }

    private var mErrorView: View? = null
        set(value) {
            if (value != null) {
                value.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                // Index 0 draws the error view beneath the WebView. It starts hidden, so only
                // showErrorPage makes it visible.
                addView(value, 0)
                value.visibility = GONE
            }
            field = value
        }

    fun setErrorView(errorView: View) {
        mErrorView = errorView
    }

    fun getWebView(): WebView {
        return  tencentWebView
    }

    fun setListener(listener: WebViewEventListener) {
        this.listener = listener
    }
    /**
     * Reads the stored privacy consent and passes it to both AMap privacy calls before the client
     * is constructed. The new client is then bound to this WebView for assistant location.
     */
    fun initLocationClient(){
        val isAgree = SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).getBoolean(SharePreferenceContact.IS_AGREE_Privacy)
        // init SDK with activity is agree or not
        AMapLocationClient.updatePrivacyAgree(context, isAgree)
        AMapLocationClient.updatePrivacyShow(context, isAgree, isAgree)

        // init instance
        locationClient = AMapLocationClient(context)

        locationClient?.startAssistantLocation(tencentWebView)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        // Runs from init, so the location client is attached to the WebView before any of the
        // settings below are applied.
        initLocationClient()
        val webSettings = tencentWebView.settings
        webSettings.javaScriptEnabled = true // 设置页面支持JavaScript
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.useWideViewPort = false
        webSettings.loadWithOverviewMode = false
        webSettings.builtInZoomControls = false// 不出现缩放控件
        webSettings.setSupportZoom(false)// 关闭手动缩放
        webSettings.displayZoomControls = false
        //开启地理位置权限
        webSettings.setGeolocationEnabled(true)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.supportMultipleWindows() //设置webview推荐使用的窗口
        webSettings.setSupportMultipleWindows(true) //设置是否开启多窗口

        //存储——设置缓存
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        //缓存数据
        webSettings.domStorageEnabled = true //设置适应Html5 重点是这个设置
        webSettings.databaseEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.setAppCachePath(context.cacheDir.absolutePath) //设置缓存路径

        // 在原本的UA后追加自定义标识
        webSettings.userAgentString = webSettings.userAgentString + "teldeViaServe"
        webSettings.allowFileAccess = true
        webSettings.setNeedInitialFocus(true)
        //当WebView处于浏览器状态时，用于控制是否启用从网络中自动加载图像的功能
        webSettings.blockNetworkImage = false
        // 设置是否自动加载图片
        webSettings.loadsImagesAutomatically =
            Build.VERSION.SDK_INT >= 19 //4.4版本及以上

        // 设置编码格式
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.allowContentAccess = true // 是否可访问Content Provider的资源，默认值true
        //加了启动自动播放音乐
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.mediaPlaybackRequiresUserGesture = false
        }
        //target>=21兼容模式：仅允许图片等被动http混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

    }

    private fun showWebContent() {
        // Visibility is written only when it differs. If no error view was set, the null-aware
        // calls skip it entirely.
        if (mErrorView?.visibility != View.GONE) {
            mErrorView?.visibility = View.GONE
        }

        if (tencentWebView.visibility != View.VISIBLE) {
            tencentWebView.visibility = View.VISIBLE
        }
    }

    private fun showErrorPage() {
        // The guard stops repeated triggers, such as every progress tick while offline, from
        // clearing history and reattaching the click listener each time. The stopLoading and flag
        // lines below still run on every call.
        if (!isErrorViewShowing()) {
            // Clearing the back/forward list means back navigation cannot return to pages visited
            // before the failure.
            tencentWebView.clearHistory()
            // 检查mErrorView的可见性
            if (mErrorView?.visibility != View.VISIBLE) {
                mErrorView?.visibility = View.VISIBLE
                mErrorView?.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        // The retry clears the flag and reloads the last started URL. The error
                        // view stays up until that load finishes without a new error.
                        hasError = false
                        currentUrl?.let { tencentWebView.loadUrl(it) }
                    }
                })
            }

            // 检查mWebView的可见性
            if (tencentWebView.visibility != View.GONE) {
                tencentWebView.visibility = View.GONE
            }
        }
        // Runs even when the error view is already showing, so every trigger halts the current
        // load.
        tencentWebView.stopLoading()
        hasError = true
    }


    /**
     * Always false when no error view was set, so in that case showErrorPage hides the WebView and
     * clears history on every call.
     */
    private fun isErrorViewShowing(): Boolean {
        return mErrorView?.visibility == View.VISIBLE
    }

    private val tencentWebView: WebView
        get() = webViewLazy.value

    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Returns false when there is no active network, and otherwise reports whether that
        // network is connected.
        return networkInfo != null && networkInfo.isConnected
    }
}
