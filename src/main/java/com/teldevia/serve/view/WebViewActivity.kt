/*
 * Hosts one WebView page and bridges it to native features in both directions. The page calls
 * methods on a JsHandler registered under the name "sjAndroid", and the activity replies by
 * running named JavaScript functions through evaluateJavascript. JsHandler passes most calls to an
 * OnPayResultListener that initViews builds inside the activity, so permission prompts, payment
 * and authorization results, sharing and picture picking all come back to the same WebView.
 * Results from other screens arrive in onActivityResult and are routed by request code. EventBus
 * events for share results and incoming messages are delivered from onStart until onDestroy.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.teldevia.serve.R
import com.teldevia.serve.callback.PicUploadCallback
import com.teldevia.serve.callback.ResultCallback
import com.teldevia.serve.jpush.PushMessageReceiver
import com.teldevia.serve.model.ImageBase64Model
import com.teldevia.serve.model.JsChooseImageModel
import com.teldevia.serve.model.JumpDriverModel
import com.teldevia.serve.model.OpenNewWebModel
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.WechatShareModel
import com.teldevia.serve.model.bean.JSContactsBean
import com.teldevia.serve.presenter.UploadPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.util.BitmapCodec
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.HeaderPhotoChooseDialog
import com.teldevia.serve.view.dialog.ProgressBarDialog
import com.teldevia.serve.view.event.ReceiveMessageEvent
import com.teldevia.serve.view.event.ShareResultEvent
import com.teldevia.serve.view.im.AudioResultModel
import com.teldevia.serve.view.im.AudioUtils
import com.teldevia.serve.view.im.ContactUtils
import com.teldevia.serve.view.pay.AuthorizationUtils
import com.teldevia.serve.view.pay.OnRequestListener
import com.teldevia.serve.view.pay.alipay.AliPayTools
import com.teldevia.serve.view.pay.weixin.WechatPayTools
import com.teldevia.serve.view.utils.AndroidBug5497Workaround
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.BitmapUtil
import com.teldevia.serve.view.utils.CameraUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.GoSettingUtil
import com.teldevia.serve.view.utils.LocationUtils
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ThreadUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.Utils
import com.teldevia.serve.view.utils.WebSocketUtils
import com.teldevia.serve.view.webview.WBH5FaceVerifySDK
import com.teldevia.serve.wxapi.share.WechatShareTools
import com.yzq.zxinglibrary.android.CaptureActivity
import com.zs.base_library.base.BaseVmActivity
import me.jessyan.autosize.utils.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File

class WebViewActivity: BaseActivity(), PicUploadCallback {

    /**
     * When true, the next Back key press is passed to the page's onKeyDown() instead of
     * navigating. onKeyDown then resets it, so the page must set it again through onBackKeyEvent
     * for each press it wants to handle.
     */
    internal var onBackEventIsUse = false
    //是否隐藏toolbar
    private var isHideToolBar = false
    /**
     * Picture-info type set by onGetPicInfo. An empty value sends the next picked image to
     * presenter.showCode, while a non-empty value sends it to showPair with this type.
     * getPicError, onUploadFail and a successful getPicSucess clear it.
     */
    internal var type: String? = null
    /**
     * UploadPresenter created in initViews. It reports back through this activity's
     * PicUploadCallback methods, such as getPicSucess and onUploadSuccess.
     */
    private var presenter: ResultCallback? = null
    /**
     * Shown while loading progress is below 100 and dismissed when it reaches 100. Its showing
     * state also decides whether the first-load work in onProgressChanged runs.
     */
    private var progressBarDialog: ProgressBarDialog? = null
    /**
     * Title passed in the intent. While it is non-empty, page titles from onReceivedTitle do not
     * replace it.
     */
    private var titleStr: String? = null
    /**
     * Set the first time a load reaches 100 while the progress dialog is showing. Until then,
     * onResume does not push CustomerApplication.web_params to the page.
     */
    private var isFirstLoadComplete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The toolbar flag is read before super.onCreate, so it is already set for anything the
        // base class runs during creation.
        isHideToolBar = intent.getBooleanExtra(Contact.ISHIDENT_TOOLBAR, false)
        super.onCreate(savedInstanceState)
        AndroidBug5497Workaround.assistActivity(this)
    }

    @SuppressLint("JavascriptInterface")
    override fun initViews() {
        BUtils.startMessageService(mContext)
        val intent = intent
        showDefaultLeftAction()
        presenter = UploadPresenter(this, mContext)
        titleStr = intent.getStringExtra(Contact.WEB_TITLE)
        var url = intent.getStringExtra(Contact.WEB_URL) ?: ""
        if (TextUtils.isEmpty(url)) {
            url = ServerConfig.erpBaseUrl
        }
        if (url == ServerConfig.erpBaseUrl || isHideToolBar) {
            hideToolBar()
        }
        if (!TextUtils.isEmpty(titleStr)) {
            titleStr?.let {
                setTitleByStr(it)
            }
        }
        progressBarDialog = ProgressBarDialog(mContext)
        progressBarDialog?.setCancelable(true)
        // Settings and clients are applied before loadUrl so the first load already uses them.
        webViewConfig()
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            findViewById<WebView>(R.id.webView).loadUrl("http://$url")
        } else {
            findViewById<WebView>(R.id.webView).loadUrl(url)
        }
        // The listener built here is how every JsHandler call reaches the activity. JsHandler
        // methods run on the WebView's JavaScript bridge thread rather than the main thread, which
        // is why several callbacks below post to the UI thread before calling evaluateJavascript.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(JsHandler(this, object : JsHandler.OnPayResultListener {
            override fun payResult(message: String, code: Int) {
                // evaluateJavascript exists from API 19 (KITKAT) onward, so on older devices the
                // result is dropped. Only the numeric code reaches the page, and the message is
                // ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this@WebViewActivity.payResult(code)
                }
            }

            override fun scanQRCode() {
                // Asks for camera permission, then opens CaptureActivity with REQUEST_CODE_SCAN.
                // The scanned text comes back in onActivityResult. When permission is denied,
                // nothing is sent to the page.
                val permissions = PermissionUtils.permission("CAMERA")
                permissions.callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        val intent = Intent(this@WebViewActivity, CaptureActivity::class.java)
                        startActivityForResult(intent, Contact.REQUEST_CODE_SCAN)
                    }

                    override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {

                    }
                })

                permissions.request()
            }

            override fun getContactsInfo() {
                // When permission is granted, all contacts are wrapped in a JSContactsBean with
                // permissionsState true. The bean is serialized by fastjson and passed to
                // getContactsInfoResult as an object literal, not as a quoted string. A denial
                // sends no reply.
                val permissions = PermissionUtils.permission("CONTACTS");
                permissions.callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        val model = ContactUtils.getAllContacts(this@WebViewActivity)
                        val beam = JSContactsBean()
                        beam.contactInfo = model
                        beam.permissionsState = true
                        val result = JSON.toJSON(beam)
                        findViewById<WebView>(R.id.webView).evaluateJavascript(
                            "javascript:getContactsInfoResult(" + result + ")",
                            object : ValueCallback<String> {
                                override fun onReceiveValue(value: String) {
                                    LogUtils.e("webView" + value)
                                }
                            })
                    }

                    override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {

                    }
                })

                permissions.request()
            }

            override fun AuthorizationResult(code: String) {
                // The code is passed on to authResult, which places it inside a single-quoted
                // JavaScript string.
                authResult(code)
            }

            override fun recorderState(state: String) {
                // Only "start" and "end" have an effect, and any other state is ignored. Recording
                // results reach the page through the listener set in initAudioUtil.
                if (state == "start") {
                    AudioUtils.getInstance(this@WebViewActivity).doPlay()
                } else if (state == "end") {
                    AudioUtils.getInstance(this@WebViewActivity).doStop()
                }

            }

            override fun savePictureResult(isSucess: Boolean) {
                // Posted to the UI thread because savePicture calls this from the bridge thread.
                runOnUiThread { findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:savePictureResult(" + isSucess + ")", null) }
            }

            // The permissionsState argument is not used. Only a grant calls back, with
            // locationPermissionsResult(true), and a denial sends nothing.
            override fun locationPermissions(permissionsState: Boolean) {
                val permissions = PermissionUtils.permission("LOCATION");
                permissions.callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        findViewById<WebView>(R.id.webView).evaluateJavascript(
                            "javascript:locationPermissionsResult(" + true + ")",
                            object : ValueCallback<String> {
                                override fun onReceiveValue(value: String) {
                                    LogUtils.e("webView" + value)
                                }
                            })
                    }

                    override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {

                    }
                })

                permissions.request()
            }


            override fun getVersion() {
                // The version string comes from the app_version_name string resource, formatted
                // with a fixed argument, and is passed to the page inside single quotes. Any
                // exception is swallowed, so the page simply gets no reply.
                try {
                    runOnUiThread {
                        findViewById<WebView>(R.id.webView).evaluateJavascript(
                            "javascript:appVersionResult('" + mContext.getString(R.string.app_version_name, "2.9.9") + "')",
                            null
                        )
                    }
                } catch (e: Exception) {
                }

            }

            // Picks one of three share paths. A non-empty thumbData URL is downloaded as a
            // thumbnail and a web page is shared. Otherwise a non-empty img shares a picture.
            // Otherwise a web page is shared with the launcher icon as its thumbnail.
            override fun onShareData(data: WechatShareModel) {
                if (!TextUtils.isEmpty(data.thumbData)) {
                    downLoadImage(data.thumbData!!, data)

                } else if (!TextUtils.isEmpty(data.img)) {
                    WechatShareTools.sharePicture(data)
                } else {
                    val m = createShareModel(data, null)
                    WechatShareTools.shareWebPage(m)
                }

            }

            override fun onGetPicInfo(t: String) {
                // The type is stored first so that onActivityResult can pick showCode or showPair
                // for the single image chosen under REQUEST_CODE_WEBACTIVITY.
                type = t
                PhotoUtil.selectImage(mContext as Activity, Contact.REQUEST_CODE_WEBACTIVITY, 1)

            }

            override fun onBackIsUse(isUseBackEvent: Boolean) {
                this@WebViewActivity.onBackEventIsUse = isUseBackEvent
            }

            override fun getImageByte(type: String) {
                // Opens the photo dialog with getOnlyPictureRequestCode, so its result is handled
                // in that branch of onActivityResult.
                HeaderPhotoChooseDialog(this@WebViewActivity, getOnlyPictureRequestCode, type).show()
            }

            override fun onBack() {
                finish()
            }
        }), javaScriptName)
        // A pending notification payload is kept until the first full page load, when
        // onProgressChanged passes it to clickNotifyInfo and clears it.
        if (intent.hasExtra("notifyJson")) {
            this.notifyJson = intent.getStringExtra("notifyJson") ?: ""
        }
        initAudioUtil()
    }

    /**
     * Registers a listener on the shared AudioUtils instance. Each non-null result is serialized
     * with fastjson and passed to recorderListener inside single quotes on the UI thread.
     */
    private fun initAudioUtil() {
        AudioUtils.getInstance(this).setmListener(object : AudioUtils.onResultListener {
            override fun onResult(result: AudioResultModel?) {
                result?.let {
                    this@WebViewActivity.runOnUiThread {
                        val jsonString = JSON.toJSONString(result)
                        findViewById<WebView>(R.id.webView).evaluateJavascript(
                            "javascript:recorderListener('$jsonString')",
                            null
                        )
                    }
                }
            }
        })
    }

    /**
     * Glide's submit(100, 100).get() blocks the calling thread until the image is loaded. Here it
     * is reached from shareInfo on the bridge thread. Any failure while loading falls back to
     * sharing with the launcher icon as the thumbnail.
     */
    fun downLoadImage(path: String, data: WechatShareModel) {
        try {
            val myBitmap = Glide.with(mContext).asBitmap().load(path).submit(100, 100).get()
            WechatShareTools.shareWebPage(createShareModel(data, myBitmap))
        } catch (e: Exception) {
            WechatShareTools.shareWebPage(createShareModel(data, null))
        }

    }

    private fun clearIconNumber() {
        // The launcher badge is reset only when the GoSettingUtil vendor check returns true. The
        // application's message count is cleared in every case.
        if (GoSettingUtil.isHuawei()) {
            PushMessageReceiver.setBadgeCount(mContext, 0)
        }
        CustomerApplication.clearMessageCount()
    }

    class JsHandler(val mContext: Activity, val listener: OnPayResultListener) {
        /**
         * Request code used by chooseImage. It must stay equal to the activity's jsChooseImage
         * field, because onActivityResult matches results against that field.
         */
        var jsChooseImage = 819

        /**
         * Returns a JSON object with "token" and "userId" taken from shared preferences. Each
         * value defaults to an empty string when the key is missing.
         */
        @JavascriptInterface
        fun getTokenAndId(): String {
            val token = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.ACCESS_TOKEN, "")!!
            val userId = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ID, "")!!
            val resJson = JsonObject()
            resJson.addProperty("token", token)
            resJson.addProperty("userId", userId)
            val json = resJson.toString()
            return json
        }

        @JavascriptInterface
        fun getLocations(): String {
            return LocationUtils.getInstance(mContext).getCurLocations()
        }

        @JavascriptInterface
        fun webLoginOut() {
            BUtils.loginOut(mContext)
            mContext.finish()
        }

        @JavascriptInterface
        fun choosePic() {
            PhotoUtil.selectImage(mContext, Contact.REQUEST_CODE_WEBACTIVITY, 1)
        }

        @JavascriptInterface
        fun callPhone(phone: String) {
            BUtils.callPhone(phone, mContext)
        }

        @JavascriptInterface
        fun onBackKeyEvent(isUse: Boolean) {
            listener.onBackIsUse(isUse)
        }

        @JavascriptInterface
        fun onBack() {
            listener.onBack()
        }

        @JavascriptInterface
        fun doPay(payParam: String, payWay: Int) {
            if (payParam.isEmpty()) {
                ToastUtil.showShortToast("支付参数不能为空", mContext)
            }
            if (payWay != 1) {
                WechatPayTools.doWXPay(mContext, Contact.WEI_XIN_APPID, payParam, object : OnRequestListener {
                    override fun onSuccess(s: String?) {
                        listener.payResult(s!!, 200)
                    }

                    override fun onError(s: String?) {
                        if (s != null && s.contains("取消")) {
                            listener.payResult(s, 100)
                        } else {
                            listener.payResult(s!!, 0)
                        }

                    }
                })
            } else {
                AliPayTools.aliPay(mContext, payParam, object : OnRequestListener {
                    override fun onSuccess(s: String?) {
                        listener.payResult(s!!, 200)
                    }

                    override fun onError(s: String?) {
                        listener.payResult(s!!, 100)
                    }
                })
            }

        }

        @JavascriptInterface
        fun doAuthorization(params: String, way: Int) {
            if (way == 1 && params.isEmpty()) {
                ToastUtil.showShortToast("参数不能为空", mContext)
                return
            }
            if (way != 1) {
                AuthorizationUtils.weixinAuth(mContext, Contact.WEI_XIN_APPID, object : OnRequestListener {
                    override fun onSuccess(code: String?) {
                        if (code != null) {
                            listener.AuthorizationResult(code)
                        }
                    }

                    override fun onError(s: String?) {
                        if (s != null) {
                            ToastUtil.showShortToast(s, mContext)
                        }
                    }
                })
            } else {
                AuthorizationUtils.aliAuth(mContext, params, object : OnRequestListener {
                    override fun onSuccess(s: String?) {
                        if (s != null) {
                            listener.AuthorizationResult(s)
                        }
                    }

                    override fun onError(s: String?) {
                        if (s != null) {
                            ToastUtil.showShortToast(s, mContext)
                        }
                    }
                })
            }

        }

        @JavascriptInterface
        fun getPicInfo(infoType: String) {
            listener.onGetPicInfo(infoType)
        }

        @JavascriptInterface
        fun getImageByte(type: String) {
            listener.getImageByte(type)
        }

        @JavascriptInterface
        fun shareInfo(m: String) {
            if (!CustomerApplication.instance.mWxApi.isWXAppInstalled) {
                ToastUtil.showLongToast("微信未安装", mContext)
                return
            }
            if (!TextUtils.isEmpty(m)) {
                val shareData = Gson().fromJson(m, WechatShareModel::class.java)
                listener.onShareData(shareData)
            }

        }

        @JavascriptInterface
        fun sharePicture(m: String) {
            if (!CustomerApplication.instance.mWxApi.isWXAppInstalled) {
                ToastUtil.showLongToast("微信未安装", mContext)
                return
            }
            if (!TextUtils.isEmpty(m)) {
                val shareData = Gson().fromJson(m, WechatShareModel::class.java)
                listener.onShareData(shareData)
            }

        }

        @JavascriptInterface
        fun jumpDriver(data: String) {
            if (!TextUtils.isEmpty(data)) {
                if (!TextUtils.isEmpty(data)) {
                    val jumpDriverModel = Gson().fromJson(data, JumpDriverModel::class.java)
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ID, jumpDriverModel.userId)
                    SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.DRIVER_USE_TOKEN, jumpDriverModel.token)
                    val intent = Intent(mContext, MainActivity::class.java)
                    mContext.startActivityForResult(intent, Contact.OPEN_DRIVER_CLIENT)
                }
            }
        }

        /**
         * 打开新的webview
         * @param json
         */
        @JavascriptInterface
        fun openNewWebView(json: String) {
            // The JSON is expected to carry a url and a title. Both are passed on to a new cached
            // WebView activity with the toolbar flag false. Empty input is ignored.
            if (!TextUtils.isEmpty(json)) {
                val model = Gson().fromJson(json, OpenNewWebModel::class.java)
                val url = model.url
                BUtils.startToCacheWebViewActivity(mContext, url, model.title, false)
            }
        }

        @JavascriptInterface
        fun getAppVersion() {
            listener.getVersion()
        }

        @JavascriptInterface
        fun recorderState(state: String) {
            listener.recorderState(state)
        }

        @JavascriptInterface
        fun scanQRCode() {
            listener.scanQRCode()
        }

        @JavascriptInterface
        fun getContactsInfo() {
            listener.getContactsInfo()
        }

        @JavascriptInterface
        fun locationPermissions(permissionsState: Boolean) {
            listener.locationPermissions(permissionsState)
        }

        @JavascriptInterface
        fun savePicture(data: String) {
            if (TextUtils.isEmpty(data)) {
                return
            }
            val body = data.substring(data.indexOf(",") + 1, data.length)
            val isSaveSuccess = BitmapCodec.saveImageBytes(mContext, BitmapCodec.decodeBase64(body))
            if (isSaveSuccess) {
                listener.savePictureResult(true)
            } else {
                listener.savePictureResult(false)
                Toast.makeText(mContext, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }

        @JavascriptInterface
        fun chooseImage(json: String) {
            if (!TextUtils.isEmpty(json)) {
                val model = Gson().fromJson(json, JsChooseImageModel::class.java)
                PhotoUtil.selectImage(mContext, jsChooseImage, model.num.toInt())
            }
        }

        /**
         * The activity implements every method here. getVersion is the only one with a default
         * body, which is empty.
         */
        interface OnPayResultListener {
            fun payResult(message: String, code: Int)
            fun AuthorizationResult(code: String)
            fun onShareData(data: WechatShareModel)
            fun getVersion() {

            }

            fun onGetPicInfo(type: String)

            fun onBackIsUse(isUseBackEvent: Boolean)

            fun getImageByte(type: String)
            //清除当前界面
            fun onBack()
            fun recorderState(state: String)
            fun scanQRCode()
            fun getContactsInfo()
            fun locationPermissions(permissionsState: Boolean)
            fun savePictureResult(isSucess: Boolean)
        }
    }

    fun createShareModel(data: WechatShareModel, shareBitmap: Bitmap?): WechatShareModel {
        // Mutates data and returns the same object. A usable bitmap, meaning non-null and not
        // recycled, is compressed into bitmapData. Otherwise the launcher icon is decoded and
        // compressed in its place.
        if (shareBitmap != null && !shareBitmap.isRecycled) {
            val thumbData = WechatShareTools.compressThumbnail(shareBitmap, 32000, true, true)
            data.bitmapData = thumbData
        } else {
            val bm = BitmapFactory.decodeResource(mContext.resources, R.mipmap.ic_launcher)
            val thumbData = WechatShareTools.compressThumbnail(bm, 32000, true, true)
            data.bitmapData = thumbData
        }
        return data
    }

    override fun getContentResId(): Int {
        return R.layout.activity_webview
    }

    /**
     * 支付回调
     * @param code
     */
    fun payResult(code: Int) {
        // The code is wrapped in single quotes, so the page receives a string; for example, 200
        // becomes onpayResult('200'). Posted to the UI thread because payment callbacks may arrive
        // on another thread.
        runOnUiThread { findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:onpayResult('$code')", null) }
    }

    /**
     * 授权回调
     */
    fun authResult(code: String) {
        // The code is inserted into a single-quoted string as it is, with no escaping.
        runOnUiThread { findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:AuthorizationResult('$code')", null) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun webViewConfig() {
        val webView = findViewById<WebView>(R.id.webView)
        val webSetting = webView.settings
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.userAgentString = webSetting.userAgentString + "teldeViaServe"
        webSetting.javaScriptEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.defaultTextEncodingName = "UTF-8"
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.loadsImagesAutomatically = true //开启自动加载图片
        webSetting.databaseEnabled = true
        webSetting.domStorageEnabled = true
        webSetting.setGeolocationEnabled(true)
        webSetting.setSupportMultipleWindows(true)
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSetting.setAllowFileAccess(true);    // 是否可访问本地文件
        webSetting.setMediaPlaybackRequiresUserGesture(false); //设置播放视频不需要手势

        webView.requestFocusFromTouch()
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // First-load work runs only when progress reaches 100 while the dialog is still
                // showing and the activity is not finishing. That work delivers the pending
                // notification, clears it, dismisses the dialog and sends any launch query once.
                if (newProgress == 100) {
                    if (progressBarDialog != null && progressBarDialog!!.isShowing) {
                        if (!isFinishing) {
                            try {
                                isFirstLoadComplete = true
                                clickNotifyInfo(notifyJson)
                                notifyJson = ""
                                progressBarDialog!!.dismiss()
                                if (!TextUtils.isEmpty(CustomerApplication.web_params)) {
                                    findViewById<WebView>(R.id.webView)?.evaluateJavascript("javascript:getLaunchQuery(" + "\'" + CustomerApplication.web_params + "\')", null)
                                    CustomerApplication.web_params = ""
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                } else {
                    // While loading, the dialog is shown only when it exists, is not already
                    // showing and the activity is alive.
                    if ((progressBarDialog == null || progressBarDialog?.isShowing == false) && !isFinishing) {
                        progressBarDialog?.show()
                    }
                }
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // The page title is used only when the intent gave no title.
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(titleStr)) {
                    titleLab.text = title
                }
            }


            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {
                // Grants geolocation to every origin without asking, and the grant is not
                // retained.
                callback.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                // The face-verification SDK handles the request first. Otherwise the callback is
                // kept for onActivityResult, and take() opens the picker with request code 17.
                if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, this@WebViewActivity, fileChooserParams)) {
                    return true
                }
                mUploadCallbackAboveL = filePathCallback
                take(fileChooserParams)
                return true
            }

        }
        webView.webViewClient = (object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                if (TextUtils.isEmpty(url)) {
                    return false
                }
                // Only pages of the site already shown load here, with the bridge; others open outside.
                if ((url.startsWith("http:") || url.startsWith("https:")) && Uri.parse(url).host == view?.url?.let { Uri.parse(it).host }) {
                    // The page is loaded explicitly on this WebView and false is returned, so the
                    // bridge and settings stay in place.
                    view!!.loadUrl(url)
                    return false
                }
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    val content_url = Uri.parse(url)
                    intent.data = content_url
                    mContext.startActivity(intent)
                } catch (e: Exception) {
                } finally {
                    return true
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        })
        //设置WebView配置
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(findViewById(R.id.webView), mContext)
    }

    /**
     * Pending file-chooser callback from onShowFileChooser. It is answered in onActivityResult
     * under request code 17.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * File URI the camera apps write to, also used as the fallback result when the chooser returns
     * no data.
     */
    private var imageUri: Uri? = null

    @SuppressLint("NewApi")
    private fun take(fileChooserParams: WebChromeClient.FileChooserParams?) {
        var allowMultiple = false
        if (fileChooserParams != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams.acceptTypes != null) {
                val length = fileChooserParams.acceptTypes.size
                if (length == 1) {
                    val type = fileChooserParams.acceptTypes[0]
                    if (type.contains("image")) {
                        allowMultiple = fileChooserParams.mode == 1
                    }
                }
            }
        }

        val imageStorageDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            , "MyApp")
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs()
        }
        val file = File(imageStorageDir.toString() + File.separator + "IMG_" + System.currentTimeMillis().toString() + ".jpg")
        imageUri = Uri.fromFile(file)

        val cameraIntents = ArrayList<Parcelable>()
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val packageManager = packageManager
        val listCam = packageManager.queryIntentActivities(captureIntent, 0)
        for (res in listCam) {
            val packageName = res.activityInfo.packageName
            val i = Intent(captureIntent)
            i.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            i.setPackage(packageName)
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            cameraIntents.add(i)
        }
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        val chooserIntent = Intent.createChooser(i, "图片选择")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray<Parcelable>())
        startActivityForResult(chooserIntent, 17)
    }

    override fun getPicError() {
        // Clears type so the next pick goes to showCode unless a new type is set.
        ToastUtil.showShortToast("图片识别失败", mContext)
        dismissProgress()
        type = ""
    }

    override fun getPicSucess(info: PicInfoModel) {
        // On the success code, the Gson JSON is passed to onGetPicInfo inside single quotes and
        // type is cleared. Otherwise only a non-empty msg is shown, and type is kept.
        dismissProgress()
        if (info.code == ServerConfig.successCode) {
            val gson = Gson()
            val jsonStr = gson.toJson(info)
            findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:onGetPicInfo('$jsonStr')", null)
            type = ""
        } else if (!TextUtils.isEmpty(info.msg)) {
            ToastUtil.showShortToast(info.msg, mContext)
        }
    }

    override fun onUploadFail() {
        dismissProgress()
        showNetworkError()
        type = ""
    }

    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        // On the success code, the first entry of model.data is sent to onPicUploadSuccess.
        // Otherwise only a non-empty msg is shown.
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:onPicUploadSuccess('" + model.data!![0] + "')", null)
        } else if (!TextUtils.isEmpty(model.msg)) {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    /**
     * Notification payload from the launching intent. It is delivered once at first load and then
     * set to empty.
     */
    private var notifyJson = ""
    fun clickNotifyInfo(infoJson: String) {
        // An empty payload sends nothing. Otherwise it goes to clickNotifyInfo inside single
        // quotes.
        if (!TextUtils.isEmpty(infoJson)) {
            findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:clickNotificationMessage" + "('$infoJson')", null)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView together with the activity.
        findViewById<WebView>(R.id.webView).onPause()
    }

    override fun onResume() {
        super.onResume()
        // On each resume, WebSocketUtils is destroyed, the page is asked to pull messages, and
        // badge counts are cleared. After the first full load, a pending launch query is also sent
        // once and cleared.
        findViewById<WebView>(R.id.webView).onResume()
        WebSocketUtils.destroy()
        if (findViewById<WebView>(R.id.webView) != null) {
            findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:receiveNotificationMessage()", null)
        }
        clearIconNumber()
        if (isFirstLoadComplete) {
            if (!TextUtils.isEmpty(CustomerApplication.web_params)) {
                findViewById<WebView>(R.id.webView)?.evaluateJavascript("javascript:getLaunchQuery(" + "\'" + CustomerApplication.web_params + "\')", null)
                CustomerApplication.web_params = ""
            }
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The bridge is removed before the base class tears down, and child views are removed
        // after it.
        findViewById<WebView>(R.id.webView).removeJavascriptInterface(javaScriptName)
        super.onDestroy()
        findViewById<WebView>(R.id.webView).removeAllViews()
    }

    /**
     * Bridge name the page uses to call JsHandler. It is initialized at construction, so it is
     * already set when initViews runs.
     */
    private val javaScriptName = "sjAndroid"

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first goes to the page if it asked for it. Otherwise it goes back in WebView
        // history, or finishes the activity when there is no history. Back is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackEventIsUse) {
                findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:onKeyDown()", null)
                onBackEventIsUse = false
                return true
            }
            if (findViewById<WebView>(R.id.webView).canGoBack()) {
                findViewById<WebView>(R.id.webView).goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Face-verification results are handled first and stop further routing.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return
        }
        if (requestCode == Contact.OPEN_DRIVER_CLIENT) {
            // Runs after the MainActivity opened by jumpDriver returns, whatever its result code.
            val view = findViewById<WebView>(R.id.webView)
            view?.evaluateJavascript("javascript:fromDriverToErp()", null)
        }
        if (requestCode == Contact.REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanned text is escaped with JSONObject.quote, so quotes in the content stay
                // inside a valid JavaScript string.
                val content = data!!.getStringExtra("codedContent")
                findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:scanQRCodeResult(${org.json.JSONObject.quote(content)})", null)
            }
        }
        if (requestCode == 17) {
            // -1 is RESULT_OK. When the picker returns data, Utils converts it for the callback.
            // Otherwise the camera file imageUri is returned, and when that is missing null is
            // passed. On cancel, null is passed and the callback cleared. This branch always
            // returns.
            mUploadCallbackAboveL?.let {
                if (-1 == resultCode) {
                    CameraUtils.updatePhotos(this, imageUri)
                    if (data != null) {
                        Utils.onActivityResultAboveL(requestCode, resultCode, data, it)
                    } else if (imageUri != null && mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL?.onReceiveValue(arrayOf(imageUri!!))
                    } else {
                        mUploadCallbackAboveL?.onReceiveValue(null)
                    }
                } else {
                    it.onReceiveValue(null)
                    mUploadCallbackAboveL = null
                }
            }
            return
        }
        if (requestCode == Contact.REQUEST_CODE_WEBACTIVITY && resultCode == RESULT_OK) {
            // Only the compressed path of the first selected image is uploaded, through showCode
            // or showPair depending on type.
            if (data != null) {
                showProgress()
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (TextUtils.isEmpty(type)) {
                    presenter!!.showCode(requestCode, selectList[0].compressPath!!)
                } else {
                    presenter!!.showPair(selectList[0].compressPath!!, type!!)
                }
            }
        } else if (requestCode == 19 && resultCode == 20) {
            // The path and the rotation come from the result extras and are encoded off the main
            // thread by onImageDataResult.
            val path = data?.getStringExtra("result")
            val pictureDegree = data!!.getIntExtra("pictureDegree", 0)
            onImageDataResult(path, pictureDegree)
        } else if (requestCode == getOnlyPictureRequestCode && resultCode == RESULT_OK) {
            // Each selected image's real path is encoded, but only the first result is sent, with
            // degree 0.
            if (data != null) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val imageBase64List = ArrayList<String>()
                for (model in selectList) {
                    val imgBase64 = BitmapUtil.imageToBase64(model.realPath)
                    imageBase64List.add(imgBase64)
                }

                val json = Gson().toJson(ImageBase64Model(imageBase64List[0], 0))
                runOnUiThread { findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:onImageDataResult($json)", null) }
            }
        } else if (requestCode == jsChooseImage && resultCode == RESULT_OK) {
            // Every selected image's compressed path is encoded, and the results are sent as a
            // JSON array.
            if (data != null) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val imageBase64List = ArrayList<String>()
                for (model in selectList) {
                    val imgBase64 = BitmapUtil.imageToBase64(model.compressPath)
                    imageBase64List.add(imgBase64)
                }

                val json = Gson().toJson(imageBase64List)
                runOnUiThread { findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:onChooseImageResult($json)", null) }
            }
        }
    }

    /**
     * Scales the image on a worker thread to a width of 320 with the screen's aspect ratio. For a
     * 1080x2340 screen, wantH is 2340*320/1080 = 693 after integer division. The base64 result and
     * rotation are posted back to onImageDataResult on the UI thread. An empty path sends nothing.
     */
    private fun onImageDataResult(path: String?, pictureDegree: Int) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        ThreadUtils.addTask(object : Runnable {
            override fun run() {
                val wantW = 320
                val wantH = ScreenUtil.getScreenHeight(mContext) * wantW / ScreenUtil.getScreenWidth(mContext)
                val bitmap = BitmapUtil.getSmallBitmap(path!!, wantW, wantH)
                val base64String = BitmapCodec.encodeBase64(bitmap)
                val json = Gson().toJson(ImageBase64Model(base64String, pictureDegree))
                runOnUiThread { findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:onImageDataResult($json)", null) }
            }
        })
    }

    override fun onStart() {
        // Registered here and unregistered only in onDestroy, so events still arrive while the
        // activity is stopped.
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 分享到微信成功失败回调事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareResult(event: ShareResultEvent) {
        // The event type is placed inside a single-quoted string for shareResult.
        findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:shareResult('" + event.type + "')", null)
    }

    /**
     * 接收到消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedMessage(event: ReceiveMessageEvent) {
        try {
            // Runs only while the app is in the foreground. A non-empty message is inserted as a
            // raw JavaScript expression, and an empty one makes a no-argument call. Exceptions are
            // swallowed.
            if (findViewById<WebView>(R.id.webView) != null && BaseVmActivity.isAppFront) {
                if (!TextUtils.isEmpty(event.message)) {
                    findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:receiveNotificationMessage(${event.message})", null)
                } else {
                    findViewById<WebView>(R.id.webView).evaluateJavascript("javascript:receiveNotificationMessage()", null)
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Request code the photo dialog reports with; it is matched in onActivityResult.
     */
    internal var getOnlyPictureRequestCode = 546
    /**
     * Must equal JsHandler.jsChooseImage so that chooseImage results are routed here.
     */
    private var jsChooseImage = 819
}
