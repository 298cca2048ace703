/*
 * Hosts an H5 page in a WebView and links it to native features. The page's requests reach the
 * action listener set up in init through FMMapCallBack as an action type plus an optional JSON
 * string. Answers go back by JS method name through callJsMethod or jsBridge.callJavascript. Data
 * requests go to ErpProfileViewModel, and the LiveData observers in observe() push the results
 * back to the page. Picker, scanner and file-chooser results come back through onActivityResult,
 * which dispatches on request code. pendingParams picks the upload path, backKeyPending hands the
 * next back press to the page, and url is returned as the result on finish.
 */
package com.teldevia.serve.erp.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.teldevia.serve.R
import com.teldevia.serve.erp.ErpMainActivity
import com.teldevia.serve.erp.bean.CacheDataBean
import com.teldevia.serve.erp.bean.WrapBean
import com.teldevia.serve.erp.normalWebView.FMMapCallBack
import com.teldevia.serve.erp.normalWebView.JavascriptInterface
import com.teldevia.serve.erp.normalWebView.WebChromeClientImpl
import com.teldevia.serve.erp.normalWebView.WebViewEventListener
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.erp.viewmodel2.ErpProfileViewModel
import com.teldevia.serve.model.ImageBase64Model
import com.teldevia.serve.model.WechatShareModel
import com.teldevia.serve.myIm.ChatActivity
import com.teldevia.serve.myIm.bean.ToChatBean
import com.teldevia.serve.util.BitmapCodec
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.dialog.HeaderPhotoChooseDialog
import com.teldevia.serve.view.event.ShareResultEvent
import com.teldevia.serve.view.im.AudioResultModel
import com.teldevia.serve.view.im.AudioUtils
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.BitmapUtil
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.ThreadUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.Utils
import com.teldevia.serve.view.widgets.OperationLoadingView
import com.teldevia.serve.wxapi.share.WechatShareTools
import kotlinx.android.synthetic.main.activity_erp_web_view.loadingRoot
import kotlinx.android.synthetic.main.activity_erp_web_view.webView as newWebView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Erp H5 Activity
 */
class ERPWebViewActivity : ErpBaseActivity() {

    /**
     * Assigned in initViewModel, so every use is a safe call and does nothing while it is unset.
     */
    private var viewModel: ErpProfileViewModel? = null

    /**
     * The inner WebView taken from the layout's custom view in init; jsBridge, FMMapCallBack and
     * the back handling all act on this same instance.
     */
    private var webView: WebView? = null
    /**
     * Dispatches page actions to the listener registered in init and calls page functions by
     * JsMethodName.
     */
    private var mapCallBack: FMMapCallBack? = null
    /**
     * Makes the onShowModule call and overlay hiding in onProgressChanged run only the first time
     * progress reaches 100, even if later navigations reach 100 again.
     */
    private var pageloaded = false
    private var loadingDialog: OperationLoadingView? = null

    /**
     * Matched in onActivityResult's multi-select branch, where each pick is Base64-encoded from
     * its real path.
     */
    private var multiPickRequestCode = 546
    /**
     * Passed to HeaderPhotoChooseDialog for getImageByte, so that dialog's result lands in the
     * imageRequestCode branch of onActivityResult.
     */
    private var imageRequestCode = 1000

    /**
     * Set by the onBackKeyEvent action. When true, the next back press goes to the page as
     * onKeyDown and the flag is cleared, so the page must set it again before each press it wants.
     */
    private var backKeyPending: Boolean = false

    /**
     * Creates the loading dialog once and reuses it after that; nothing is shown once the activity
     * is destroyed.
     */
    fun showProgress() {
        if (!isDestroyed) {
            if (null == loadingDialog) {
                loadingDialog = OperationLoadingView(
                    this, R.style.loading_dialog
                )//显示圈圈
            }
            loadingDialog!!.show()
        }
    }

    /**
     * Any exception from dismiss is swallowed, so observers and page callbacks can call this at
     * any time, even if the dialog was never created.
     */
    fun dismissProgress() {
        try {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
        } catch (ex: Exception) {
        }
    }

    override fun initViewModel() {
        viewModel = getActivityViewModel(ErpProfileViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as CustomerApplication).addActivity(this)
    }

    /**
     * Order matters here: the JS interface, the listener and the handlers are all in place before
     * loadUrl, so the page's first calls find them.
     */
    override fun init(savedInstanceState: Bundle?) {
        BUtils.mErpWebViewActivityList.add(this)
        webView = newWebView.getWebView()
        // Exposes jsBridge to page script under the name sjAndroid.
        webView?.addJavascriptInterface(jsBridge, "sjAndroid")
        setupWebListener()

        mapCallBack = FMMapCallBack(this, jsBridge, webView)
        mapCallBack?.setActionListener(object : FMMapCallBack.ActionListener {
            override fun onAction(
                actionType: String,
                paramsJsonString: String?
            ) {
                // A null payload keeps any earlier pendingParams. A non-empty value makes the
                // later upload go through uploadPicInfo with these params instead of
                // uploadPicList.
                if (actionType == FMMapCallBack.ActionType.getPicInfo.name) {
                    if (paramsJsonString != null) pendingParams = paramsJsonString
                    PhotoUtil.selectImage(
                        this@ERPWebViewActivity,
                        Contact.REQUEST_CODE_WEBACTIVITY, 1
                    )
                } else if (actionType == FMMapCallBack.ActionType.getImageByte.name) {
                    // Does nothing without a payload. The dialog gets the request code and the
                    // params, and the chosen image comes back compressed as Base64 to
                    // onImageDataResult.
                    paramsJsonString?.let {
                        HeaderPhotoChooseDialog(
                            this@ERPWebViewActivity,
                            imageRequestCode, it
                        ).show()
                    }

                } else if (actionType == FMMapCallBack.ActionType.shareInfo.name) {//微信分享
                    // Returns from onAction with a toast when the app is not installed, so nothing
                    // is parsed or shared.
                    if (!CustomerApplication.instance.mWxApi.isWXAppInstalled) {
                        ToastUtil.showLongToast(
                            "微信未安装",
                            this@ERPWebViewActivity
                        )
                        return
                    }
                    if (!TextUtils.isEmpty(paramsJsonString)) {
                        // If thumbData is set, it is loaded as the thumbnail; otherwise the app
                        // logo is used. Either way the web page share is sent.
                        val shareData = Gson().fromJson<WechatShareModel>(
                            paramsJsonString,
                            WechatShareModel::class.java
                        )
                        if (!TextUtils.isEmpty(shareData.thumbData)) {
                            val thumbData: String = shareData.thumbData
                            downLoadImage(thumbData, shareData)
                        } else {
                            buildThumbnail(shareData, null)
                            WechatShareTools.shareWebPage(shareData)
                        }
                    }
                } else if (actionType == FMMapCallBack.ActionType.sharePicture.name) {//微信分享图片
                    if (!CustomerApplication.instance.mWxApi.isWXAppInstalled) {
                        ToastUtil.showLongToast(
                            "微信未安装",
                            this@ERPWebViewActivity
                        )
                        return
                    }
                    if (!TextUtils.isEmpty(paramsJsonString)) {
                        val shareData = Gson().fromJson<WechatShareModel>(
                            paramsJsonString,
                            WechatShareModel::class.java
                        )
                        // A picture share needs img; without it only a failure toast is shown.
                        if (!TextUtils.isEmpty(shareData.img)) {
                            WechatShareTools.sharePicture(shareData)
                        } else {
                            ToastUtils.showShort("分享失败")
                        }

                    }
                } else if (actionType == FMMapCallBack.ActionType.recorderState.name) {//录音->播放语音
                    // Only the exact strings "start" and "end" act; any other payload is ignored.
                    // Playback results return through the listener set in initAudioUtil.
                    if (paramsJsonString != null) {
                        if (paramsJsonString == "start") {
                            AudioUtils.getInstance(this@ERPWebViewActivity).doPlay()
                        } else if (paramsJsonString == "end") {
                            AudioUtils.getInstance(this@ERPWebViewActivity).doStop()
                        }
                    }
                } else if (actionType == FMMapCallBack.ActionType.getBaseInfoData.name) {
                    if (paramsJsonString != null) {
                        handleCacheRequest(paramsJsonString)
                    }
                } else if (actionType == FMMapCallBack.ActionType.onBack.name) {
                    // Runs on the UI thread. "true" closes the activity outright; any other
                    // payload steps back in WebView history and closes only when there is no
                    // history left.
                    runOnUiThread {
                        if ("true" == paramsJsonString) {
                            this@ERPWebViewActivity.finish()
                        } else if (webView != null && webView!!.canGoBack()) {
                            webView!!.goBack()
                        } else {
                            this@ERPWebViewActivity.finish()
                        }
                    }
                } else if (actionType == FMMapCallBack.ActionType.onBackKeyEvent.name) {
                    try {
                        // toBoolean gives true only for "true" in any letter case. A null payload
                        // throws at !!, which is swallowed and leaves the flag as it was.
                        backKeyPending = paramsJsonString!!.toBoolean()
                    } catch (ex: java.lang.Exception) {
                    }
                } else if (actionType == FMMapCallBack.ActionType.tabBarChange.name) {//Tabbar 变换
                }
            }
        })
        // Called after the listener is set, so registered handlers can deliver actions straight
        // away.
        mapCallBack?.registerHandlers()

        if (intent.hasExtra("url")) {
            // Without this extra, url stays "" and that empty string is loaded and later returned
            // by finish.
            url = intent.getStringExtra("url") ?: ""
        }
        if (intent.hasExtra("last_page_params")) {
            // Held until the page asks for LAST_PAGE_PARAMS through getBaseInfoData.
            lastPageParams = intent.getStringExtra("last_page_params") ?: ""
        }

        webView?.loadUrl(url)
        mapCallBack?.extraData = url
        // Needed for onShareResult to receive share events; undone in onDestroy.
        EventBus.getDefault().register(this)
        initAudioUtil()
        showErrorView()
    }

    private fun showErrorView() {
        val errorView = View.inflate(this, R.layout.view_network_anomaly, null)
        // The inflated network-anomaly layout is handed to the layout's web view widget as its
        // error view.
        if (null != errorView) newWebView.setErrorView(errorView)
    }

    private var url: String = ""
    /**
     * Sent once: the send callback in handleCacheRequest clears it, so a later request gets a
     * WrapBean that carries only infoType.
     */
    private var lastPageParams: String = ""
    /**
     * Non-empty means the next REQUEST_CODE_WEBACTIVITY result goes to uploadPicInfo. It is
     * cleared again by the picInfo and picList observers.
     */
    private var pendingParams: String = ""

    fun setupWebListener() {
        newWebView.setListener(object : WebViewEventListener {
            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
            }

            // On the first 100, tells the page which module to show: the LAST_PAGE_NAME extra if
            // present, else "". It then hides the loading overlay.
            override fun onProgressChanged(view: WebView?, newProgress: Int?) {
                if (newProgress != null) {
                    if (newProgress == 100 && !pageloaded) {
                        pageloaded = true
                        if (intent.hasExtra(Contact.LAST_PAGE_NAME)) {
                            val last_page_name = intent.getStringExtra(Contact.LAST_PAGE_NAME)
                            mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.onShowModule.name, last_page_name)
                        } else {
                            mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.onShowModule.name, "")
                        }

                        dismissWaveProgress()
                    }

                }

            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The overlay is shown on every page start and hidden on page finish or on the
                // first full progress.
                showWaveProgress()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                dismissProgress()
                dismissWaveProgress()
            }

            override fun onCloseWindow(window: WebView?) {

            }
        })
    }

    /**
     * USER_INFO, MANDATE_DATA and RISK_COUNT start a ViewModel load, and the reply comes later
     * from the matching observer. LAST_PAGE_PARAMS is answered at once. For example, {"infoType":
     * USER_INFO} leads to loadUserInfo, then the userInfo observer, then onBaseInfoDataResult. An
     * unknown type gets no reply, and a malformed message makes JSONObject throw JSONException out
     * of this method.
     */
    fun handleCacheRequest(message: String) {
        var infoType = JSONObject(message).optString("infoType")
        if (infoType == CacheDataBean.USER_INFO)
            viewModel?.loadUserInfo()
        else if (infoType == CacheDataBean.MANDATE_DATA)
            viewModel?.loadMenu()
        else if (infoType == CacheDataBean.RISK_COUNT)
            viewModel?.loadRiskCount()
        else if (infoType == CacheDataBean.LAST_PAGE_PARAMS) {
            dismissProgress()
            mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.onBaseInfoDataResult.name, getLastPageParamsJson(), callback = {
                lastPageParams = ""
            })
        }
    }

    private fun getLastPageParamsJson(): String {
        // When nothing was passed, or the value was already used, builds a WrapBean with only
        // infoType set, so the page still gets a tagged answer.
        if (TextUtils.isEmpty(lastPageParams)) {
            val wrapBean = WrapBean()
            wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS
            lastPageParams = Gson().toJson(wrapBean)
        }
        return lastPageParams
    }

    /**
     * All three base-info replies share onBaseInfoDataResult, so each is wrapped in a WrapBean
     * tagged with its infoType to let the page tell them apart.
     */
    override fun observe() {
        viewModel?.picInfo?.observe(this, Observer {
            dismissProgress()
            val jsonStr = Gson().toJson(it)
            mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.onGetPicInfo.name, jsonStr)
            pendingParams = ""
        })
        viewModel?.picList?.observe(this, Observer {
            // Only the first list entry is sent to the page.
            mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.onPicUploadSuccess.name, it!![0])
            pendingParams = ""
        })
        viewModel?.errorLiveData?.observe(this, Observer {
            // On a ViewModel error only the dialog is hidden; the page gets no answer.
            dismissProgress()
        })
        viewModel?.menu?.observe(this, Observer {
            dismissProgress()
            var wrap = WrapBean()
            wrap.data = it
            wrap.infoType = CacheDataBean.MANDATE_DATA
            mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.onBaseInfoDataResult.name, Gson().toJson(wrap))
        })
        viewModel?.userInfo?.observe(this, Observer {
            dismissProgress()
            var wrap = WrapBean()
            wrap.data = it
            wrap.infoType = CacheDataBean.USER_INFO
            mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.onBaseInfoDataResult.name, Gson().toJson(wrap))
        })
        viewModel?.riskCount?.observe(this, Observer {
            dismissProgress()
            var wrap = WrapBean()
            wrap.data = it
            wrap.infoType = CacheDataBean.RISK_COUNT
            mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.onBaseInfoDataResult.name, Gson().toJson(wrap))
        })
        // Opens ChatActivity with a ToChatBean wrapping the user info, passed as JSON in the
        // "data" extra.
        viewModel?.userChat?.observe(this, Observer {
            var data = ToChatBean()
            data.userInfo = it
            var chatIntent = Intent(this@ERPWebViewActivity, ChatActivity::class.java)
            chatIntent.putExtra("data", Gson().toJson(data))
            startActivity(chatIntent)
        })

    }

    override fun getLayoutId(): Int = R.layout.activity_erp_web_view


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A page opened through RouteNavigator returns its LAST_PAGE_NAME, which is sent as
        // onShowModule, just as on the first load.
        if (requestCode == RouteNavigator.getRequestCode()
            && resultCode == Activity.RESULT_OK) {
            data?.let {
                if (it.hasExtra(Contact.LAST_PAGE_NAME)) {
                    mapCallBack?.callJsMethod(
                        FMMapCallBack.JsMethodName.onShowModule.name,
                        it.getStringExtra(Contact.LAST_PAGE_NAME))
                }
            }
        }

        // The scanner's codedContent string is passed to the page as scanQRCodeResult.
        if (requestCode == Contact.REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            val result = data!!.getStringExtra("codedContent")
            mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.scanQRCodeResult.name, result)
        }
        // Result of the getPicInfo picker. Shows the dialog and uploads the compressed path of the
        // first pick only, with pendingParams deciding which upload call is used.
        if (requestCode == Contact.REQUEST_CODE_WEBACTIVITY && resultCode == Activity.RESULT_OK) {
            data?.let {
                showProgress()
                val selectList = PictureSelector.obtainMultipleResult(it)
                if (TextUtils.isEmpty(pendingParams)) {
                    viewModel?.uploadPicList(selectList[0].compressPath!!)
                } else {
                    viewModel?.uploadPicInfo(selectList[0].compressPath!!, pendingParams)
                }
            }
        } else if (requestCode == 19 && resultCode == 20) {
            // The "result" extra is used as the image path and "pictureDegree" as the rotation,
            // defaulting to 0.
            var imageBase64Data = data?.getStringExtra("result")
            var pictureDegress = data!!.getIntExtra("pictureDegree", 0)
            onImageDataResult(imageBase64Data, pictureDegress)
        } else if (requestCode == multiPickRequestCode && resultCode == Activity.RESULT_OK) {
            data?.let {
                // Every pick is Base64-encoded, but only the first is sent, with degree 0.
                val selectList = PictureSelector.obtainMultipleResult(it)
                val images = arrayListOf<String>()
                for (media in selectList) {
                    images.add(BitmapUtil.imageToBase64(media.realPath))
                }
                val result = Gson().toJson(ImageBase64Model(images[0], 0))
                runOnUiThread {
                    jsBridge.callJavascript(webView!!, "onImageDataResult", result, null)
                }
            }
        } else if (requestCode == imageRequestCode && resultCode == Activity.RESULT_OK) {
            data?.let {
                val selectList = PictureSelector.obtainMultipleResult(it)
                var imageUrl = selectList[0]
                // The first pick is compressed by BitmapUtil with the argument 1024 and then
                // Base64-encoded for onImageDataResult.
                val images = BitmapUtil.compressOpitionImage(imageUrl.realPath, 1024)
                val imgBase64 = BitmapCodec.bitmapToBase64(
                    images
                )
                val result = Gson().toJson(ImageBase64Model(imgBase64, 0))
                runOnUiThread {
                    jsBridge.callJavascript(webView!!, "onImageDataResult", result, null)
                }

            }
        } else if (requestCode == Contact.JS_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK) {
            data?.let {
                // All picks are encoded from their compressed paths and sent as one JSON array of
                // strings to onChooseImageResult.
                val selectList = PictureSelector.obtainMultipleResult(it)
                val images = arrayListOf<String>()
                for (media in selectList) {
                    images.add(BitmapUtil.imageToBase64(media.compressPath))
                }
                val result = Gson().toJson(images)
                runOnUiThread {
                    jsBridge.callJavascript(webView!!, "onChooseImageResult", result, null)
                }
            }
        }


        // Checked apart from the chain above. Every path answers the chooser's pending callback:
        // with the picked data, or with null when cancelled or empty. The cast expects the
        // WebView's client to be a WebChromeClientImpl.
        if (requestCode == Contact.H5_REQUEST_CODE_IMAGE) {
            val filePathChoose = (webView?.webChromeClient as WebChromeClientImpl).filePathCallback
            if (Activity.RESULT_OK == resultCode) {
                when {
                    null != data -> Utils.onActivityResultAboveL(requestCode, resultCode, data, filePathChoose)
                    else -> filePathChoose?.onReceiveValue(null)
                }
            } else {
                filePathChoose?.onReceiveValue(null)
            }
        }
    }

    /**
     * 处理获取的图片数据
     * @value imgPath 待压缩图片路径
     */
    private fun onImageDataResult(imgPath: String?, pictureDegree: Int) {
        // An empty path returns with no reply to the page. Otherwise the work runs as a
        // ThreadUtils task and only the JS call is posted back to the UI thread.
        if (TextUtils.isEmpty(imgPath)) return
        ThreadUtils.addTask(Runnable {
            val compressWidth = 320
            // Keeps the screen's aspect ratio at width 320. For example, a 1080x2340 screen gives
            // 2340*320/1080, which is 693 in integer division.
            val compressHeight: Int = ScreenUtil.getScreenHeight(this@ERPWebViewActivity) * compressWidth / ScreenUtil.getScreenWidth(this@ERPWebViewActivity)
            val imgBase64 = BitmapCodec.bitmapToBase64(
                BitmapUtil.getSmallBitmap(imgPath, compressWidth, compressHeight)
            )

            val result = Gson().toJson(ImageBase64Model(imgBase64, pictureDegree))
            runOnUiThread {
                jsBridge.callJavascript(webView!!, "onImageDataResult", result, null)
            }
        })
    }

    //关闭加载中遮罩
    fun dismissWaveProgress() {
        // This full-screen overlay is separate from the loading dialog and is hidden on its own.
        loadingRoot.visibility = View.GONE
    }

    /**
     * Created on first use, in init's addJavascriptInterface call; the same instance is given to
     * FMMapCallBack and cleared in onDestroy.
     */
    private val jsBridge: JavascriptInterface by lazy {
        JavascriptInterface(this)
    }

    //加载中遮罩显示
    fun showWaveProgress() {
        loadingRoot.visibility = View.VISIBLE
    }

    private fun downLoadImage(path: String, model: WechatShareModel) = try {
        // Glide's submit(100, 100).get() waits for the bitmap. Any failure falls through to the
        // catch, which shares with the logo thumbnail, so the share is always sent.
        val glideBitmap = Glide.with(this).asBitmap().load(path).submit(100, 100).get()
        buildThumbnail(model, glideBitmap)
        WechatShareTools.shareWebPage(model)
    } catch (e: java.lang.Exception) {
        buildThumbnail(model, null)
        WechatShareTools.shareWebPage(model)
    }


    /**
     * Changes the given model in place and returns it. A missing or recycled bitmap is replaced by
     * the app logo, and the image is compressed with the argument 32000 and both flags true.
     */
    private fun buildThumbnail(model: WechatShareModel, shareBitmap: Bitmap?): WechatShareModel {
        return when {
            null == shareBitmap || shareBitmap.isRecycled -> {
                val bm = BitmapFactory.decodeResource(this@ERPWebViewActivity.resources, R.mipmap.ic_logo) //默认图片
                val bitmap = WechatShareTools.compressThumbnail(bm, 32000, true, true)
                model.bitmapData = bitmap
                model
            }
            else -> {
                val bitmap: ByteArray? = WechatShareTools.compressThumbnail(shareBitmap, 32000, true, true)
                model.bitmapData = bitmap
                model
            }
        }
    }


    private fun initAudioUtil() {
        // Non-null playback results are serialized with fastjson and sent to the page as
        // recorderListener.
        AudioUtils.getInstance(this@ERPWebViewActivity).setmListener(
            object : AudioUtils.onResultListener {
                override fun onResult(it: AudioResultModel?) {
                    if (it != null) {
                        val result: String = JSON.toJSONString(it)
                        mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.recorderListener.name, result)
                    }
                }

            })
    }

    //微信分享结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareResult(event: ShareResultEvent) {
        // Delivered on the main thread; the event's type is sent as a string to the page's
        // shareResult.
        mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.shareResult.name, event.type.toString())
    }

    override fun onDestroy() {
        // Undoes what init set up: the EventBus registration, the WebView, the bridge's methods
        // and the application's activity list entry.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        webView?.destroy()
        jsBridge.clearMethods()
        (application as CustomerApplication).finishActivity(this)
    }

    /**
     * Back always goes first to a page that asked for it, then to WebView history, then closes; it
     * is always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backKeyPending) {
                mapCallBack?.callJsMethod(FMMapCallBack.JsMethodName.onKeyDown.name, null)
                backKeyPending = false
                return true
            }
            if (webView!!.canGoBack()) {

                webView!!.goBack() //返回上一页面

            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Both the back key and the onBack action end here. The loaded url is returned as
     * LAST_PAGE_NAME, and ErpMainActivity is started first if it is not already running.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra(Contact.LAST_PAGE_NAME, url)
        setResult(RESULT_OK, intent)
        if (!ErpMainActivity.isStarted) startActivity(Intent(this, ErpMainActivity::class.java))
        super.finish()
    }
}
