/*
 * Forwards a WebView's icon, title and progress events to an optional listener, blanking
 * error-page titles and closing the window on them. It grants camera or microphone requests only
 * to the host of ServerConfig.erpNewUrl. File uploads always open the gallery picker, whatever
 * chooser options the page passes. The upload callback is kept in filePathCallback for the
 * Activity's result handling to fulfil.
 */
package com.teldevia.serve.erp.normalWebView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.utils.Contact

class WebChromeClientImpl(
    private val mContext: Context,
    private val mListener: WebViewEventListener?
) : WebChromeClient() {

    /**
     * 文件上传时的回调，在 [onShowFileChooser] 中赋值。
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
        /**
         * Only onShowFileChooser replaces this; outside code can read it but not reassign it.
         */
        private set

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
        mListener?.onReceivedIcon(view, icon)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // The match is case-sensitive, so "Error 404" closes the window but "error" does not. A
        // null title throws here.
        if (title!!.contains("404") || title.contains("500") || title.contains("Error")) {
            mListener?.onCloseWindow(view)
            mListener?.onReceivedTitle(view, "")
        }else{
            mListener?.onReceivedTitle(view, title)

        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        mListener?.onProgressChanged(view, newProgress)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(request: PermissionRequest?) {
        // On exactly API 21 the request goes to the default handling. Above it, a matching host is
        // granted every requested resource.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Camera and microphone go only to pages of the app's own H5 site.
            if (request!!.origin.host == Uri.parse(ServerConfig.erpNewUrl).host) request.grant(request.resources) else request.deny()
        } else {
            super.onPermissionRequest(request)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        this.filePathCallback = filePathCallback
        startImageSelector()
        // Returning true tells the WebView this client will invoke the callback itself.
        return true
    }

    /**
     * The cast throws ClassCastException unless mContext is an Activity.
     */
    private fun startImageSelector() {
        // 创建一个获取图片资源的Intent
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        (mContext as Activity).startActivityForResult(
            intent,
            Contact.H5_REQUEST_CODE_IMAGE
        )
    }

}
