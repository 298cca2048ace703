/*
 * Hosts a web page in a pooled WebView and links it to native features through a JavaScript
 * bridge. JsHandler is injected under javaScriptName, and most of its calls forward through
 * OnPayResultListener into this activity, which handles payment, image picking, sharing, location
 * and back handling. Results go back to the page by evaluating global JavaScript functions such as
 * onpayResult, onGetPicInfo, onImageDataResult and shareResult. State is shared between the bridge
 * and activity callbacks: type chooses how a picked image is processed, onBackEventIsUse redirects
 * one back press, and mUploadCallbackAboveL waits for a chooser result. In initViews the WebView
 * must exist, and the progress dialog must be built, before webViewConfig installs the clients,
 * and both come before the first loadUrl.
 */
package com.teldevia.serve.view.webview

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
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.teldevia.serve.R
import com.teldevia.serve.callback.PicUploadCallback
import com.teldevia.serve.callback.ResultCallback
import com.teldevia.serve.model.ImageBase64Model
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.WechatShareModel
import com.teldevia.serve.presenter.UploadPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.util.BitmapCodec
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.HeaderPhotoChooseDialog
import com.teldevia.serve.view.dialog.ProgressBarDialog
import com.teldevia.serve.view.event.ShareResultEvent
import com.teldevia.serve.view.pay.OnRequestListener
import com.teldevia.serve.view.pay.alipay.AliPayTools
import com.teldevia.serve.view.pay.weixin.WechatPayTools
import com.teldevia.serve.view.utils.AndroidBug5497Workaround
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.BitmapUtil
import com.teldevia.serve.view.utils.CameraUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LocationUtils
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.PreloadWebView
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ThreadUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.wxapi.share.WechatShareTools

import java.io.File

import kotlinx.android.synthetic.main.activity_web_fragment.*

import me.jessyan.autosize.utils.LogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewNewActivity : BaseActivity(), PicUploadCallback {


    /**
     * Comes from the intent extra; in initViews, either this flag or loading the default
     * erpBaseUrl hides the tool bar.
     */
    private var isHideToolBar = false

    /**
     * Assigned in initViews before webViewConfig installs the chrome client that shows and
     * dismisses it, so it is set before any progress callback arrives.
     */
    private lateinit var progressBarDialog: ProgressBarDialog

    /**
     * Set by onShowFileChooser and held until chooseAbove delivers a result for request code 17,
     * which then clears it.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    /**
     * The page reaches JsHandler under this name, and onDestroy removes the interface under the
     * same name.
     */
    private val javaScriptName = "sjAndroid"

    var webView: WebView? = null

    /**
     * Set by the page through onBackKeyEvent; while true, the next back key press calls the page's
     * onKeyDown function instead of navigating, then resets to false.
     */
    private var onBackEventIsUse = false

    /**
     * Output location handed to every camera intent in take(); chooseAbove returns it when a
     * successful result carries no Intent.
     */
    private var imageUri: Uri? = null

    /**
     * An UploadPresenter built in initViews; it gets picked image paths and answers through the
     * PicUploadCallback methods of this activity.
     */
    private var presenter: ResultCallback? = null

    /**
     * Request code handed to HeaderPhotoChooseDialog and matched again in onActivityResult to read
     * the cropped image URI.
     */
    private var getOnlyPictureRequestCode = 546//获取拍照的图片

    /**
     * Set by the page through getPicInfo; when empty or null, a picked image goes to showCode,
     * otherwise to showPair with this value.
     */
    private var type: String? = null
    private var titleStr: String? = null

    /**
     * Updated to the WebView's URL each time loading progress reaches 100.
     */
    private var lastUrl = ""

    private fun take() {
        val imageStorageDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "MyApp"
        )
        // Create the storage directory if it does not exist
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs()
        }

        // Create camera captured image file path and name
        val file = File(imageStorageDir.toString() + File.separator + "IMG_" + System.currentTimeMillis().toString() + ".jpg")
        // Kept in a field because a camera app writes to EXTRA_OUTPUT and may return no Intent, in
        // which case chooseAbove falls back to this URI.
        imageUri = Uri.fromFile(file)

        // Camera capture image intent
        val cameraIntents = ArrayList<Intent>()

        val captureIntent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
        val packageManager = packageManager

        // Each capture activity gets its own copy of the intent, with its component and package
        // set, so the chooser can list it as an initial intent next to the gallery.
        val listCam = packageManager.queryIntentActivities(captureIntent, 0)
        for (res in listCam) {


            val packageName = res.activityInfo.packageName
            val i = Intent(captureIntent)
            i.setComponent(ComponentName(res.activityInfo.packageName, res.activityInfo.name))
            i.`package` = packageName
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            cameraIntents.add(i)

        }

        // Filesystem.
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
        galleryIntent.type = "image/*"

        // Chooser of filesystem options.
        val chooserIntent = Intent.createChooser(galleryIntent, "图片选择")

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray<Parcelable>())

        startActivityForResult(chooserIntent, 17)

    }

    /**
     * Clears type, so the next picked image goes through showCode again.
     */
    override fun getPicError() {
        ToastUtil.showShortToast("图片识别失败", mContext)
        dismissProgress()
        type = ""
    }

    /**
     * On the success code the whole model is turned into JSON and passed to the page's
     * onGetPicInfo as one single-quoted string argument, and type is cleared. On any other code,
     * type keeps its value and only the server message is shown, if there is one.
     */
    override fun getPicSucess(info: PicInfoModel) {
        dismissProgress()
        if (info.code == ServerConfig.successCode) {
            val gson = Gson()
            val jsonStr = gson.toJson(info)
            webView?.evaluateJavascript("javascript:onGetPicInfo('$jsonStr')", null)
            type = ""
        } else {
            if (!TextUtils.isEmpty(info.msg))
                ToastUtil.showShortToast(info.msg, mContext)
        }
    }

    override fun onUploadFail() {
        dismissProgress()
        showNetworkError()
        type = ""
    }

    /**
     * Sends only the first element of model.data to the page's onPicUploadSuccess; a non-success
     * code shows the server message instead.
     */
    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        dismissProgress()

        if (model.code == ServerConfig.successCode) {
            webView?.evaluateJavascript("javascript:onPicUploadSuccess('${model.data!![0]}')", null)
        } else {
            if (!TextUtils.isEmpty(model.msg))
                ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the flag already holds the intent value during any
        // base-class setup.
        isHideToolBar = intent.getBooleanExtra(Contact.ISHIDENT_TOOLBAR, false)
        super.onCreate(savedInstanceState)
        AndroidBug5497Workaround.assistActivity(this)

    }

    /**
     * Takes the WebView from the PreloadWebView pool, sizes it to the screen in pixels and centres
     * the root container. It adds the view only when it has no parent, because Android throws if a
     * view that already has a parent is added again.
     */
    private fun initWebView() {
        webView = PreloadWebView.getInstance().getWebView(this)
        webView!!.let {
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // The explicit screen height and width replace the MATCH_PARENT values given to the
            // constructor.
            layoutParams.height = (ScreenUtil.getScreenHeight(this))
            layoutParams.width = (ScreenUtil.getScreenWidth(this))
            it.layoutParams = layoutParams

            val rootLayoutParams = root.layoutParams as FrameLayout.LayoutParams
            rootLayoutParams.gravity = Gravity.CENTER
            root.layoutParams = rootLayoutParams

            if (it.parent == null) {
                root.addView(it)
            }

        }
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    @SuppressLint("JavascriptInterface")
    override fun initViews() {
        initWebView()
        BUtils.startMessageService(mContext)

        showDefaultLeftAction()
        // The left action goes back in WebView history when it can and otherwise finishes; unlike
        // onKeyDown, it ignores onBackEventIsUse.
        leftActionLab.setOnClickListener {

            if (webView!!.canGoBack()) {
                webView!!.goBack()
            } else {
                finish()
            }
        }

        presenter = UploadPresenter(this, mContext)

        titleStr = intent.getStringExtra(Contact.WEB_TITLE)
        var urlStr = intent.getStringExtra(Contact.WEB_URL)

        // A missing or empty URL falls back to erpBaseUrl; that URL, or the intent flag, hides the
        // tool bar.
        if (TextUtils.isEmpty(urlStr)) {
            urlStr = ServerConfig.erpBaseUrl
        }

        if (urlStr == ServerConfig.erpBaseUrl || isHideToolBar) {
            hideToolBar()//erp本地包，隐藏标题栏
        }

        // A title passed in the intent wins; onReceivedTitle only writes the page title while
        // titleStr is empty.
        if (!TextUtils.isEmpty(titleStr)) {
            setTitleByStr(titleStr!!)
        }
        progressBarDialog = ProgressBarDialog(mContext)
        progressBarDialog.setCancelable(true)

        // Must come after progressBarDialog is created, since the chrome client it installs uses
        // the dialog, and before loadUrl, so the first load already has these settings and
        // clients.
        webViewConfig()



        webView?.apply {

            // Each listener method turns a bridge call into native work on the activity. Bridge
            // calls arrive on a WebView background thread, so the results are sent back through
            // runOnUiThread or background tasks.
            addJavascriptInterface(
                JsHandler(this@WebViewNewActivity, object : JsHandler.OnPayResultListener {
                    // A thumbnail URL starts a background download before sharing; with no URL,
                    // the default share icon becomes the thumbnail.
                    override fun onShareData(data: WechatShareModel) {
                        if (!TextUtils.isEmpty(data.getThumbData()))
                            downLoadImage(data.getThumbData(), data)
                        else WechatShareTools.shareWebPage(createShareModel(data, null))
                    }

                    override fun onBackIsUse(isUseBackEvent: Boolean) {
                        this@WebViewNewActivity.onBackEventIsUse = isUseBackEvent
                    }

                    override fun onGetPicInfo(type: String) {
                        this@WebViewNewActivity.type = type
                        PhotoUtil.selectImage(mContext as Activity, Contact.REQUEST_CODE_WEBACTIVITY, 1)
                    }

                    override fun payResult(message: String, code: Int) {
                        // evaluateJavascript exists only from API 19 (KITKAT), so below that the
                        // payment result is not sent to the page.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            this@WebViewNewActivity.payResult(code)
                        }
                    }

                    override fun onBack() {
                        finish()
                    }

                    // The dialog's result comes back in onActivityResult under
                    // getOnlyPictureRequestCode and goes on to onImageDataResult with the page's
                    // chosen type.
                    override fun getImageByte(type: String) {
                        val dialog = HeaderPhotoChooseDialog(
                            this@WebViewNewActivity,
                            getOnlyPictureRequestCode,
                            type
                        )
                        dialog.show()
                    }

                }), javaScriptName
            )
        }

        webView?.loadUrl(urlStr)
    }

    /**
     * Runs on a ThreadUtils task because Glide's submit().get() blocks until the 100x100 bitmap is
     * ready. Any exception gives null, so createShareModel uses the bundled share icon and the
     * share still happens.
     */
    private fun downLoadImage(path: String, data: WechatShareModel) {
        ThreadUtils.addTask(object : Runnable {
            override fun run() {
                val myBitmap = try {
                    Glide.with(mContext)
                        .asBitmap()
                        .load(path)
                        .submit(100, 100).get()
                } catch (e: Exception) {
                    null
                }
                WechatShareTools.shareWebPage(createShareModel(data, myBitmap))
            }
        })
    }

    /**
     * A non-null, unrecycled bitmap is compressed into the thumbnail. A recycled or null bitmap is
     * replaced by R.drawable.share_icon. The thumbnail is written into bitmapData of the same
     * model object, which is then returned.
     */
    private fun createShareModel(data: WechatShareModel, shareBitmap: Bitmap?): WechatShareModel {
        shareBitmap?.let {
            if (!it.isRecycled) {
                val thumbData = WechatShareTools.compressThumbnail(it, 32000, true, true)
                data.bitmapData = thumbData
            } else {
                val bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_icon)
                val thumbData = WechatShareTools.compressThumbnail(bm, 32000, true, true)
                data.bitmapData = thumbData
            }
        } ?: let {
            val bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_icon)
            val thumbData = WechatShareTools.compressThumbnail(bm, 32000, true, true)
            data.bitmapData = thumbData
        }
        return data
    }

    override fun getContentResId(): Int {
        return R.layout.activity_web_fragment
    }


    /**
     * Posted to the UI thread because payment callbacks and bridge calls may arrive on other
     * threads. For example, code 200 becomes onpayResult('200') in the page.
     */
    fun payResult(code: Int) {
        runOnUiThread(object : Runnable {
            override fun run() {
                webView?.evaluateJavascript("javascript:onpayResult('$code')", null)
            }
        })

    }

    /**
     *
     * 帮助H5获取位置信息
     */

    private var locationClient: AMapLocationClient? = null
    /**
     * Passes the stored privacy-consent flag to AMap's privacy calls before the client is created.
     * The client then uses startAssistantLocation on the WebView so that page scripts can get
     * location through the SDK.
     */
    private fun helpH5Location() {
        val isAgree = SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).getBoolean(SharePreferenceContact.IS_AGREE_Privacy)
        AMapLocationClient.updatePrivacyAgree(applicationContext, isAgree)
        AMapLocationClient.updatePrivacyShow(applicationContext, isAgree, isAgree)
        locationClient = AMapLocationClient(applicationContext)
        locationClient!!.startAssistantLocation(webView)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun webViewConfig() {
        helpH5Location()
        val webSetting = webView?.settings
        // Appends teldeViaServe straight onto the existing agent string, with no separator.
        webSetting?.userAgentString += "teldeViaServe"
        webSetting?.javaScriptEnabled = true//启用支持 JavaScript
        webSetting?.javaScriptCanOpenWindowsAutomatically = true//自动打开窗口
        webSetting?.defaultTextEncodingName = "UTF-8"
        //是否应该支持使用其屏幕宽度的一个虚拟窗口
        webSetting?.useWideViewPort = true


        webSetting?.loadWithOverviewMode = true

        webSetting?.loadsImagesAutomatically = true


        webSetting?.setDatabaseEnabled(true)
        webSetting?.domStorageEnabled = true
        webSetting?.setGeolocationEnabled(true)
        webSetting?.allowContentAccess = true
        webSetting?.allowFileAccess = true
        webSetting?.mediaPlaybackRequiresUserGesture = false
        webView?.requestFocusFromTouch()
        webView?.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Mixed-content mode exists only from Lollipop; COMPATIBILITY_MODE lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }


        webView?.webChromeClient = object : WebChromeClient() {
            // Every progress value below 100 shows the dialog if it is hidden; 100 records the URL
            // and dismisses it. The isFinishing checks avoid touching the dialog window of a
            // finishing activity, and the try block swallows a failed dismiss.
            override fun onProgressChanged(view: WebView, newProgress: Int) {

                if (newProgress == 100) {
                    lastUrl = view.url
                    if (progressBarDialog.isShowing && !isFinishing) {
                        //完成关闭加载框
                        try {
                            progressBarDialog.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    if (!progressBarDialog.isShowing && !isFinishing) {
                        progressBarDialog.show()
                    }
                }
                super.onProgressChanged(view, newProgress)

            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(titleStr)) {
                    titleLab.text = title
                }
            }


            // Grants geolocation to every origin that asks, with retain set to false, so the grant
            // is not saved for later pages.
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                callback!!.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            //使用 <input type="file">标签时，回调此方法
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                //5.0及以上
                mUploadCallbackAboveL = filePathCallback
                return true
            }
        }
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (TextUtils.isEmpty(url)) {
                    return false
                }
                // The host of the clicked URL is compared with the host of the page now showing.
                // For example, an https link to the same host loads in this WebView. A tel: link,
                // or a link to another host, is sent to ACTION_VIEW, and true is returned even if
                // no activity can handle it, because that exception is ignored.
                var flag = false
                // Only pages of the site already shown load here, with the bridge; others open outside.
                if ((url!!.startsWith("http:") || url.startsWith("https:")) && Uri.parse(url).host == view?.url?.let { Uri.parse(it).host }) {
                    view!!.loadUrl(url)
                    flag = false
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        mContext.startActivity(intent)
                    } catch (e: Exception) {

                    }

                    flag = true
                }
                return flag
            }
        }

    }


    override fun onPause() {
        super.onPause()
        // Pauses the WebView together with the activity; onResume resumes it in the same way.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroy() {
        // Unregisters EventBus and removes the bridge before super.onDestroy. Clearing root
        // afterwards leaves the pooled WebView with no parent, which is the state initWebView
        // checks before adding it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)//反注册EventBus
        }
        webView?.removeJavascriptInterface(this.javaScriptName)
        super.onDestroy()
        webView?.removeAllViews()
        root.removeAllViews()
    }


    class JsHandler constructor(val mContext: Activity, val listener: OnPayResultListener) {

        @JavascriptInterface
        fun getTokenAndId(): String {
            LogUtils.e("获取token")
            val token = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.ACCESS_TOKEN, "")!!
            val userId = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ID, "")!!
            val resJson = JsonObject()
            resJson.addProperty("token", token)
            resJson.addProperty("userId", userId)
            val s = resJson.toString()

            return s
        }

        /**
         * 将地图数据返回给h5
         */
        @JavascriptInterface
        fun getLocations(): String {
            // Returns whatever string LocationUtils builds for the current location, unchanged.
            return LocationUtils.getInstance(mContext).getCurLocations()
        }

        /**
         * 退出登录
         */
        @JavascriptInterface
        fun webLoginOut() {
            // Logs out through BUtils and then finishes the hosting activity.
            LogUtils.e("退出登录")
            BUtils.loginOut(mContext)
            mContext.finish()
        }


        /***
         * 选择图片
         */
        @JavascriptInterface
        fun choosePic() {
            // Uses the same request code as onGetPicInfo, but leaves type as it is, so the result
            // goes to showCode or showPair depending on the current type.
            PhotoUtil.selectImage(mContext, Contact.REQUEST_CODE_WEBACTIVITY, 1)
        }

        /***
         * H5带过来的电话号码，在原生那边拨打
         */
        @JavascriptInterface
        fun callPhone(phone: String) {
            // The number from the page is passed to BUtils.callPhone unchanged.
            BUtils.callPhone(phone, mContext)
        }

        /**
         * 是否使用返回键事件
         */
        @JavascriptInterface
        fun onBackKeyEvent(isUse: Boolean) {
            // Only sets the flag; onKeyDown later uses it once.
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
                    override fun onSuccess(msg: String?) {
                        listener.payResult(msg!!, 200)
                    }

                    override fun onError(msg: String?) {
                        if (msg?.contains("取消")!!) {
                            listener.payResult(msg!!, 100)
                        } else {
                            listener.payResult(msg!!, 0)
                        }
                    }

                })
            } else {
                //ali pay
                AliPayTools.aliPay(
                    mContext,
                    payParam,
                    object : OnRequestListener {
                        override fun onSuccess(msg: String?) {
                            listener.payResult(msg!!, 200)
                        }
                        override fun onError(msg: String?) {
                            listener.payResult(msg!!, 100)
                        }
                    }
                )

            }
        }
        //通过传入的type来返回不同的照片
        @JavascriptInterface
        fun getPicInfo(infoType: String) {
            // Stores infoType as type and opens the image picker, so the picked image goes to
            // showPair with that type.
            listener.onGetPicInfo(infoType)
        }

        @JavascriptInterface
        fun getImageByte(type: String) {
            // Opens the photo source dialog; the compressed image comes back later through
            // onImageDataResult.
            listener.getImageByte(type)
        }

        @JavascriptInterface
        fun shareInfo(message: String) {

            // An empty message is ignored; otherwise the JSON is parsed into a WechatShareModel
            // and shared.
            if (!TextUtils.isEmpty(message)) {
                val shareData = Gson().fromJson(message, WechatShareModel::class.java)
                listener.onShareData(shareData)
            }

        }

        /**
         * Implemented by the anonymous object in initViews; each method is one bridge action that
         * needs the activity.
         */
        interface OnPayResultListener {
            fun payResult(message: String, code: Int)
            fun onBackIsUse(isUseBackEvent: Boolean)
            fun onBack()
            fun onGetPicInfo(type: String)
            fun getImageByte(type: String)
            fun onShareData(data: WechatShareModel)
        }
    }


    /**---------------------------------调用系统的相机相册选择图片回调---------------------------------- */


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Handles only the back key. If the page claimed it, one press is passed to the page's
        // onKeyDown; otherwise it goes back in history or finishes. Back presses are always
        // consumed, and other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听返回键

            if (onBackEventIsUse) {
                webView?.evaluateJavascript("javascript:onKeyDown()", null)
                onBackEventIsUse = false
                return true
            }

            if (webView!!.canGoBack()) {
                webView?.goBack()


            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The request codes are checked in order: 17 is the file chooser; REQUEST_CODE_WEBACTIVITY
     * with RESULT_OK is the image picker; 19 with result code 20 carries a path in the result
     * extra and a degree in pictureDegree, default 0; getOnlyPictureRequestCode carries an image
     * URI whose rotation is read from the file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 17) {

            if (mUploadCallbackAboveL == null) {

                return
            }
            chooseAbove(resultCode, data)
        } else if (requestCode == Contact.REQUEST_CODE_WEBACTIVITY && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            data?.let {
                showProgress()
                val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(it)
                // Only the first selected item is used. An empty type sends the path to showCode
                // with the request code; otherwise it goes to showPair with type.
                if (TextUtils.isEmpty(type)) {
                    presenter!!.showCode(requestCode, selectList[0].realPath)
                } else {
                    presenter!!.showPair(selectList[0].realPath, type!!)
                }
            }
        } else if(requestCode == 19 && resultCode== 20){
            val path = data!!.getStringExtra("result")
            val degree = data!!.getIntExtra("pictureDegree",0)

            onImageDataResult(path,degree)

        }else if (requestCode == getOnlyPictureRequestCode && resultCode == Activity.RESULT_OK && data != null && data.hasExtra(Contact.IMAGE_OUTPUT_URI)) {
            val file = data.getParcelableExtra<Uri>(Contact.IMAGE_OUTPUT_URI)

            if (file != null) {
                val degree = BitmapCodec.readPictureDegree(file.path)
                onImageDataResult(file.path, degree)
            }

        }
    }

    /**
     *  处理压缩之后的图片结果返回给js
     */
    private fun onImageDataResult(path: String?, pictureDegree: Int) {
        // An empty path does nothing. Otherwise the image is scaled to width 320 and a height that
        // keeps the screen ratio; for a 1080x1920 screen, 320*1920/1080 gives 568 with integer
        // division. The Base64 data and degree are sent as a JSON object literal, not a quoted
        // string.
        if (TextUtils.isEmpty(path)) return
        ThreadUtils.addTask(object : Runnable {
            override fun run() {
                val w = 320
                val h = w * ScreenUtil.getScreenHeight(mContext) / ScreenUtil.getScreenWidth(mContext)
                val byteData = BitmapCodec.encodeBase64(BitmapUtil.getSmallBitmap(path, w, h))
                val gson = Gson()
                val json = gson.toJson(ImageBase64Model(byteData, pictureDegree))
                runOnUiThread(object : Runnable {
                    override fun run() {
                        webView?.evaluateJavascript("javascript:onImageDataResult($json)", null)
                    }
                })
            }
        })

    }

    /**
     * 调用相机相册的回调
     */
    private fun chooseAbove(resultCode: Int, data: Intent?) {
        // A successful result with a data URI returns that URI. A successful result with an Intent
        // but no URI returns null. A successful result with no Intent returns the camera imageUri.
        // Any other result code returns null. Each path calls onReceiveValue once, and the
        // callback is then cleared.
        if (Activity.RESULT_OK == resultCode) {
            CameraUtils.updatePhotos(this, imageUri)

            if (null != data) {
                // handle chooser stuff
                if (data.data != null) {
                    val results = data.data?.let { arrayOf(it) }
                    results?.forEach {
                        Log.e("ZhaoK", "系统返回URI：" + it.toString())
                    }
                    mUploadCallbackAboveL!!.onReceiveValue(results)

                } else {
                    mUploadCallbackAboveL!!.onReceiveValue(null)
                }
            } else {
                mUploadCallbackAboveL!!.onReceiveValue(arrayOf(imageUri!!))
            }

        } else {
            mUploadCallbackAboveL!!.onReceiveValue(null)
        }
        mUploadCallbackAboveL = null
    }


    /*-------------------------------------------------EventBus--------------------------------- */
    override fun onStart() {
        super.onStart()
        // The isRegistered check lets onStart run on every return to the foreground without
        // registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Delivered on the main thread, so evaluateJavascript can run directly; the event type reaches
     * the page's shareResult as a quoted string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareResult(event: ShareResultEvent) {


        webView?.evaluateJavascript("javascript:shareResult('${event.type}')", null)


    }
}
