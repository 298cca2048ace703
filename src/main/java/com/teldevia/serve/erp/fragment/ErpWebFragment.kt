/*
 * Hosts a web page inside a parent ErpMainFragment and bridges the page to native features. The
 * page calls native code through FMMapCallBack's action listener. That listener dispatches by
 * action name to image picking, WeChat sharing, audio recording, back navigation, bottom-bar
 * visibility and base-info loading. Results go back to the page through callJsMethod or
 * jsInterface.callJavascript. Picked images return through onActivityResult and are either
 * uploaded by ErpProfileViewModel or base64-encoded; the observers in observeViewModel then turn
 * LiveData results into JSON for the page. pendingPicPath is shared by the getPicInfo action,
 * onActivityResult and the picInfo/picList observers, and setUrl must run before initView.
 */
package com.teldevia.serve.erp.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.teldevia.serve.R
import com.teldevia.serve.erp.bean.CacheDataBean
import com.teldevia.serve.erp.bean.WrapBean
import com.teldevia.serve.erp.normalWebView.FMMapCallBack
import com.teldevia.serve.erp.normalWebView.JavascriptInterface
import com.teldevia.serve.erp.normalWebView.NewWebView
import com.teldevia.serve.erp.normalWebView.WebChromeClientImpl
import com.teldevia.serve.erp.normalWebView.WebViewEventListener
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.erp.viewmodel2.ErpProfileViewModel
import com.teldevia.serve.model.ImageBase64Model
import com.teldevia.serve.model.WechatShareModel
import com.teldevia.serve.util.BitmapCodec
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.dialog.HeaderPhotoChooseDialog
import com.teldevia.serve.view.event.ReceiveMessageEvent
import com.teldevia.serve.view.event.ShareResultEvent
import com.teldevia.serve.view.im.AudioResultModel
import com.teldevia.serve.view.im.AudioUtils
import com.teldevia.serve.view.utils.BitmapUtil
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.ThreadUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.Utils
import com.teldevia.serve.view.webview.WBH5FaceVerifySDK
import com.teldevia.serve.wxapi.share.WechatShareTools
import com.zs.base_library.base.BaseVmActivity
import com.zs.base_library.base.PageConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Several members cast parentFragment to ErpMainFragment, so this fragment only works when nested
 * in one; the cast throws if the parent is missing or of another type.
 */
class ErpWebFragment : BaseLoadingFragment() {

    /**
     * Assigned in initView, so it is null before that and every callBack?.callJsMethod call is a
     * silent no-op until then.
     */
    private var callBack: FMMapCallBack? = null
    private var webView: WebView? = null
    private var viewModel: ErpProfileViewModel? = null
    private var countDownTimer: CountDownTimer? = null
    private val imageRequestCode = 546 // 获取图片数据请求码
    /**
     * Created on first access in initView. The same instance is exposed to the page as "sjAndroid"
     * and handed to FMMapCallBack, so both talk to the page through one object.
     */
    private val jsInterface: JavascriptInterface by lazy {
        JavascriptInterface(mContext)
    }
    private var pendingPicPath = ""  //getPicInfo 传入的参数，非空时上传图片信息
    /**
     * Sent to the page when it asks for LAST_PAGE_PARAMS, then reset to empty in that call's
     * completion lambda, so a repeated request receives an empty string.
     */
    private var baseInfoParams = ""
    private var url = ""

    override fun initViewModel() {
        viewModel = createViewModel(ErpProfileViewModel::class.java)
    }

    override fun initView() {
        // NewWebView wraps the real WebView; the inner WebView is what scripts, navigation and
        // history act on.
        val newWebView = requireView().findViewById<NewWebView>(R.id.webView)

        webView = newWebView.getWebView()
        // Added before loadUrl further down, so the interface is already present when the first
        // page loads.
        webView?.addJavascriptInterface(jsInterface, "sjAndroid")
        newWebView.setListener(object : WebViewEventListener {
            override fun onReceivedIcon(webView: WebView?, icon: Bitmap?) {
            }

            override fun onReceivedTitle(webView: WebView?, title: String?) {
            }

            // Pairs with showLoadingRoot in onPageStarted; progress is a nullable Int, so a null
            // value never equals 100 and leaves the loading view up.
            override fun onProgressChanged(webView: WebView?, progress: Int?) {
                if (progress == 100) {
                    hideLoadingRoot()
                }
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                showLoadingRoot()
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
            }

            override fun onCloseWindow(webView: WebView?) {
            }
        })
        callBack = FMMapCallBack(requireActivity(), jsInterface, webView)
        callBack?.setActionListener(object : FMMapCallBack.ActionListener {
            // actionType is matched against FMMapCallBack.ActionType enum names, and unmatched
            // actions are ignored. Branches that touch views, the activity or the parent fragment
            // post their work with runOnUiThread.
            override fun onAction(actionType: String, data: String?) {
                if (actionType == FMMapCallBack.ActionType.getPicInfo.name) {
                    if (data != null) {
                        // A null data keeps the previous pendingPicPath. After the pick, an empty
                        // path leads to uploadPicList and a non-empty one to uploadPicInfo.
                        pendingPicPath = data
                    }
                    // The picked image comes back in onActivityResult under
                    // REQUEST_CODE_WEBACTIVITY.
                    PhotoUtil.selectImage(
                        mActivity,
                        Contact.REQUEST_CODE_WEBACTIVITY, 1
                    )
                } else if (actionType == FMMapCallBack.ActionType.getImageByte.name) {
                    if (data != null) {
                        // The dialog is given imageRequestCode, so its result lands in the
                        // onActivityResult branch that base64-encodes the image and calls
                        // onImageDataResult.
                        val dialog = HeaderPhotoChooseDialog(
                            mActivity,
                            imageRequestCode,
                            data
                        )
                        dialog.show()
                    }
                } else if (actionType == FMMapCallBack.ActionType.shareInfo.name) {
                    // The return leaves only onAction; nothing is reported back to the page in
                    // this case.
                    if (!CustomerApplication.instance.mWxApi.isWXAppInstalled()) {
                        ToastUtil.showLongToast("微信未安装", mActivity)
                        return
                    }
                    if (!TextUtils.isEmpty(data)) {
                        // Malformed JSON makes Gson throw, and the exception propagates out of
                        // onAction.
                        val model = Gson().fromJson(
                            data,
                            WechatShareModel::class.java
                        )
                        if (!TextUtils.isEmpty(model.thumbData)) {
                            // thumbData is loaded as an image URL. shareWithThumb waits for the
                            // download and falls back to the bundled logo on any failure.
                            shareWithThumb(model.thumbData!!, model)
                        } else {
                            // With no thumbnail URL, the bundled share logo is compressed into the
                            // model before sharing.
                            applyThumbnail(model, null)
                            WechatShareTools.shareWebPage(model)
                        }
                    }


                } else if (actionType == FMMapCallBack.ActionType.sharePicture.name) {
                    if (!CustomerApplication.instance.mWxApi.isWXAppInstalled()) {
                        ToastUtil.showLongToast("微信未安装", mActivity)
                        return
                    }
                    if (!TextUtils.isEmpty(data)) {
                        val model = Gson().fromJson(
                            data,
                            WechatShareModel::class.java
                        )

                        // A picture share needs img; without it the user sees a failure toast and
                        // nothing is shared.
                        if (!TextUtils.isEmpty(model.img)) {
                            WechatShareTools.sharePicture(model)
                        } else {
                            ToastUtils.showShort("分享失败")
                        }
                    }
                } else if (actionType == FMMapCallBack.ActionType.recorderState.name) {    //录音开始/结束
                    if (data != null) {
                        // Only the exact strings "start" and "end" act; other values are ignored.
                        // Recorder results come back through the listener set in setupAudio.
                        if (data == "start") {
                            AudioUtils.getInstance(mActivity).doPlay()
                        } else if (data == "end") {
                            AudioUtils.getInstance(mActivity).doStop()
                        }
                    }
                } else if (actionType == FMMapCallBack.ActionType.getBaseInfoData.name) {
                    if (data != null) {
                        // handleBaseInfo parses the data as JSON and throws on invalid input.
                        handleBaseInfo(data)
                    }
                } else if (actionType == FMMapCallBack.ActionType.onBack.name) {
                    mActivity.runOnUiThread {
                        // "true" closes the whole activity. Any other value, including null, steps
                        // back in web history if there is any, otherwise nothing happens.
                        if ("true" == data) {
                            mActivity.finish()
                        } else {
                            if (webView != null) {
                                if (webView!!.canGoBack()) {
                                    webView!!.goBack()
                                }
                            }
                        }
                    }
                } else if (actionType == FMMapCallBack.ActionType.tabBarChange.name) {
                    if (data != null) {
                        mActivity.runOnUiThread {
                            val erpMainFragment = parentFragment as ErpMainFragment
                            // "true" shows the bottom bar and refreshes messages; any other
                            // non-null value hides the bar.
                            if ("true" == data) {
                                erpMainFragment.setBottomNavHidden(false)
                                erpMainFragment.refreshMessages()
                            } else {
                                erpMainFragment.setBottomNavHidden(true)
                            }
                        }
                    }
                } else if (actionType == FMMapCallBack.ActionType.setUnReadMessage.name) {
                    if (data != null) {
                        mActivity.runOnUiThread {
                            val erpMainFragment = parentFragment as ErpMainFragment
                            // The refresh is skipped while the parent is not resumed.
                            if (erpMainFragment.isResumed) {
                                erpMainFragment.refreshMessages()
                            }
                        }
                    }
                }


            }
        })
        // Handlers are registered before the page starts loading on the next line.
        callBack?.registerHandlers()
        webView?.loadUrl(url)
        // EventBus throws if the same subscriber registers twice, so the guard keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setupAudio()
        callBack?.extraData = url
        setupErrorView()
    }

    /**
     * 设置网页加载失败时显示的页面
     */
    private fun setupErrorView() {
        // Inflated with no parent; NewWebView decides when to show it.
        val view = View.inflate(activity, R.layout.erp_no_page_layout, null)
        if (view != null) {
            requireView().findViewById<NewWebView>(R.id.webView).setErrorView(view)
        }
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as ErpMainFragment).refreshMessages()
        callBack?.callJsMethod(FMMapCallBack.JsMethodName.receiveNotificationMessage.name, "")
    }

    /**
     * Must be called before initView, which reads url once. A later call does not reload
     * the page.
     */
    fun setUrl(url: String) {
        this.url = url
    }

    fun handleBaseInfo(params: String) {
        // Throws on invalid JSON. optString yields "" and optBoolean yields false for missing
        // keys, so a bare {} does nothing.
        val jsonObject = JSONObject(params)
        val infoType = jsonObject.optString("infoType")
        val isShowLoading = jsonObject.optBoolean("isShowLoading")
        // The loading dialog is dismissed by the LiveData observers in observeViewModel once the
        // requested data arrives.
        if (isShowLoading) {
            showLoading()
        }
        // An infoType matching none of the four constants is ignored.
        if (infoType == CacheDataBean.USER_INFO) {
            viewModel?.loadUserInfo()
        } else if (infoType == CacheDataBean.MANDATE_DATA) {
            viewModel?.loadMenu()
        } else if (infoType == CacheDataBean.RISK_COUNT) {
            viewModel?.loadRiskCount()
        } else if (infoType == CacheDataBean.LAST_PAGE_PARAMS) {
            // baseInfoParams is cleared in the completion lambda, so each value is delivered once.
            callBack?.callJsMethod(FMMapCallBack.JsMethodName.onBaseInfoDataResult.name, baseInfoParams) {
                baseInfoParams = ""
            }
        }
    }

    override fun observeViewModel() {
        viewModel?.apply {
            // Every observer uses the fragment as lifecycle owner and dismisses the loading dialog
            // first.
            picInfo.observe(this@ErpWebFragment) {
                dismissLoading()
                val gson = Gson().toJson(it)
                // pendingPicPath is reset so the next pick defaults to a plain upload.
                callBack?.callJsMethod(FMMapCallBack.JsMethodName.onGetPicInfo.name, gson)
                pendingPicPath = ""
            }
            picList.observe(this@ErpWebFragment) {
                dismissLoading()
                // Only the first element is sent; an empty list would throw
                // IndexOutOfBoundsException.
                callBack?.callJsMethod(FMMapCallBack.JsMethodName.onPicUploadSuccess.name, it[0])
                pendingPicPath = ""
            }
            // On error only the dialog is closed; the page gets no callback.
            errorLiveData.observe(this@ErpWebFragment) {
                dismissLoading()

            }
            menu.observe(this@ErpWebFragment) {
                dismissLoading()
                // menu, userInfo and riskCount all answer through onBaseInfoDataResult. The
                // infoType tag in WrapBean lets the page tell which request a result answers.
                val wrapBean = WrapBean()
                wrapBean.data = it
                wrapBean.infoType = CacheDataBean.MANDATE_DATA
                callBack?.callJsMethod(
                    FMMapCallBack.JsMethodName.onBaseInfoDataResult.name,
                    Gson().toJson(wrapBean)
                )
            }

            userInfo.observe(this@ErpWebFragment) {
                dismissLoading()
                val wrapBean = WrapBean()
                wrapBean.data = it
                wrapBean.infoType = CacheDataBean.USER_INFO
                callBack?.callJsMethod(
                    FMMapCallBack.JsMethodName.onBaseInfoDataResult.name,
                    Gson().toJson(wrapBean)
                )
            }

            riskCount.observe(this@ErpWebFragment) {
                dismissLoading()
                val wrapBean = WrapBean()
                wrapBean.data = it
                wrapBean.infoType = CacheDataBean.RISK_COUNT
                callBack?.callJsMethod(
                    FMMapCallBack.JsMethodName.onBaseInfoDataResult.name,
                    Gson().toJson(wrapBean)
                )
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_erp_order_layout
    }

    override fun getBindingConfig(): PageConfig? {
        val config = PageConfig(
            R.layout.fragment_erp_main_layout,
            viewModel
        )
        config.addBindingParam(1, viewModel)
        return config
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The face-verify SDK gets the result first; if it consumes it, no other branch runs.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(
                requestCode,
                resultCode,
                data
            )
        ) {
            return
        }
        // A page started through RouteNavigator can return LAST_PAGE_NAME, which is passed to the
        // page's onShowModule.
        if (requestCode == RouteNavigator.getRequestCode() && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra(Contact.LAST_PAGE_NAME)) {
                callBack?.callJsMethod(
                    FMMapCallBack.JsMethodName.onShowModule.name,
                    data.getStringExtra(Contact.LAST_PAGE_NAME)
                )
            }
        }
        if (requestCode == Contact.REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            // data!! throws if a successful scan returns no intent.
            val stringExtra = data!!.getStringExtra("codedContent")
            callBack?.callJsMethod(FMMapCallBack.JsMethodName.scanQRCodeResult.name, stringExtra)
        }
        // From here on, the branches form one if/else chain, so only one of them handles a given
        // result. Only the first picked image's compressPath is uploaded.
        if (requestCode == Contact.REQUEST_CODE_WEBACTIVITY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                showLoading()
                val list = PictureSelector.obtainMultipleResult(data)
                if (TextUtils.isEmpty(pendingPicPath)) {
                    viewModel?.uploadPicList(list[0].compressPath!!)
                } else {
                    viewModel?.uploadPicInfo(list[0].compressPath!!, pendingPicPath)
                }
            }
        } else if (requestCode == 19
            && resultCode == 20
        ) {
            // A null "result" becomes "" and makes sendPictureToWeb return early; pictureDegree
            // defaults to 0.
            val folders = data?.getStringExtra("result")
            sendPictureToWeb(
                folders ?: "",
                data!!.getIntExtra("pictureDegree", 0)
            )
        } else if (requestCode == imageRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Every selected image is encoded from realPath, but only the first is sent, with
                // a degree of 0.
                val list = PictureSelector.obtainMultipleResult(data)
                val base64List = ArrayList<String>()
                for (media in list) {
                    base64List.add(BitmapUtil.imageToBase64(media.realPath))
                }

                val result = Gson().toJson(ImageBase64Model(base64List[0], 0))
                // Skipped when the fragment is detached, since activity is then null.
                if (activity != null) {
                    activity!!.runOnUiThread {
                        jsInterface.callJavascript(
                            webView!!,
                            "onImageDataResult", result, null
                        )
                    }
                }
            }
        } else if (requestCode == Contact.JS_CHOOSE_IMAGE
            && resultCode == Activity.RESULT_OK
        ) {
            if (data != null) {
                // Unlike the branch above, all selected images are sent, from compressPath, as a
                // JSON array; two picks give a two-string array to onChooseImageResult.
                val list = PictureSelector.obtainMultipleResult(data)
                val base64List = ArrayList<String>()
                for (media in list) {
                    base64List.add(BitmapUtil.imageToBase64(media.compressPath))
                }

                val result = Gson().toJson(base64List)
                if (activity != null) {
                    activity!!.runOnUiThread {
                        jsInterface.callJavascript(
                            webView!!,
                            "onChooseImageResult", result, null
                        )
                    }
                }
            }
        }

        // 网页选择文件的回调
        if (requestCode == Contact.H5_REQUEST_CODE_IMAGE) {
            // The cast throws unless the WebView's chrome client is a WebChromeClientImpl.
            val clients =
                webView?.webChromeClient as WebChromeClientImpl

            // A WebView file-chooser callback must get exactly one onReceiveValue, with null
            // meaning cancel; otherwise the page cannot open another chooser.
            val mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = clients.filePathCallback
            // RESULT_OK with an intent goes to Utils; a missing intent or a cancel both answer
            // null.
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    Utils.onActivityResultAboveL(
                        requestCode,
                        resultCode,
                        data,
                        mUploadCallbackAboveL
                    )
                } else {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null)
                    }
                }
            } else {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null)
                }
            }
        }
    }

    private fun sendPictureToWeb(folders: String, pictureDegree: Int) {
        // An empty path is a no-op, so the page gets no onImageDataResult.
        if (TextUtils.isEmpty(folders)) {
            return
        }
        // Decoding and encoding run as a background task; only the final WebView call is posted to
        // the UI thread.
        ThreadUtils.addTask(Runnable {
            val destWidth: Int = 320
            // The target keeps the screen's aspect ratio at a width of 320. For a 1080x2400
            // screen, 320*2400 = 768000 and 768000/1080 = 711 after integer division. Multiplying
            // first keeps that precision.
            val destHeight: Int =
                destWidth * ScreenUtil.getScreenHeight(mContext) / ScreenUtil.getScreenWidth(mContext)
            val smallBitmap = BitmapUtil.getSmallBitmap(
                folders, destWidth,
                destHeight
            )
            val base64Str = BitmapCodec.encodeBase64(smallBitmap)
            val result = Gson().toJson(
                ImageBase64Model(
                    base64Str,
                    pictureDegree
                )
            )
            // The activity is checked when encoding finishes; webView!! still throws if the view
            // was never set up.
            if (activity != null) {
                activity!!.runOnUiThread {
                    jsInterface.callJavascript(
                        webView!!,
                        "onImageDataResult", result, null
                    )
                }
            }
        })
    }

    private fun shareWithThumb(url: String, data: WechatShareModel) {
        try {
            // submit(100, 100).get() blocks the calling thread until Glide returns the bitmap or
            // throws.
            val shareBitmap = Glide.with(this).asBitmap().load(url)
                .submit(
                    100,
                    100
                ).get()
            applyThumbnail(data, shareBitmap)
            WechatShareTools.shareWebPage(data)

        } catch (e: Exception) {
            applyThumbnail(data, null)
            WechatShareTools.shareWebPage(data)
        }
    }


    private fun applyThumbnail(data: WechatShareModel, shareBitmap: Bitmap?): WechatShareModel {
        // A recycled bitmap is treated as missing and replaced by the bundled logo.
        if (shareBitmap != null && !shareBitmap.isRecycled) {
            val thumbData = WechatShareTools.compressThumbnail(
                shareBitmap, 32 * 1000,
                true, true
            )
            data.bitmapData = thumbData
        } else {
            val bm = BitmapFactory.decodeResource(
                resources,
                R.drawable.erp_app_share_logo
            )
            val thumbData = WechatShareTools.compressThumbnail(
                bm, 32 * 1000,
                true, true
            )
            data.bitmapData = thumbData
        }
        // The model is changed in place; callers ignore the returned value.
        return data
    }

    private fun setupAudio() {
        // Recorder results arrive as AudioResultModel. Null results are dropped; others are
        // serialized with fastjson and sent to the page's recorderListener.
        AudioUtils.getInstance(requireActivity()).setmListener(object :
            AudioUtils.onResultListener {
            override fun onResult(it: AudioResultModel?) {
                it?.let {
                    val jsonString = com.alibaba.fastjson.JSON.toJSONString(it)
                    callBack?.callJsMethod(

                        FMMapCallBack.JsMethodName.recorderListener.name,
                        jsonString
                    )
                }

            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareResult(event: ShareResultEvent) {
        // The template turns event.type into a string, so a null type is sent as "null".
        callBack?.callJsMethod(
            FMMapCallBack.JsMethodName.shareResult.name,
            "${event.type}"
        )
    }

    /**
     * 接收到消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedMessage(event: ReceiveMessageEvent) {
        try {
            // Messages are forwarded only while this fragment's web view exists and the app is in
            // front; otherwise they are dropped. Any exception is swallowed.
            if (view?.findViewById<NewWebView>(R.id.webView) != null && BaseVmActivity.isAppFront) {
                // Both branches call the same method; a null or empty message is sent as "".
                if (!TextUtils.isEmpty(event.message)) {
                    callBack?.callJsMethod(
                        FMMapCallBack.JsMethodName.receiveNotificationMessage.name, event.message
                    )
                } else {
                    callBack?.callJsMethod(FMMapCallBack.JsMethodName.receiveNotificationMessage.name, "")
                }
            }


        } catch (e: Exception) {

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in initView. Events that arrive after the view
        // is gone are filtered by the view check in onReceivedMessage.
        EventBus.getDefault().unregister(this)
    }

    // 处理返回键，返回 true 表示已处理
    fun handleBackPressed(): Boolean {
        // The local copy allows a smart cast, so no !! is needed on the field below.
        val webView = webView
        if (webView != null) {
            // 有网页历史就优先后退网页
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        // false lets the caller handle back itself, for example by leaving the screen.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled with the view, so the timer cannot outlive the view it belongs to.
        countDownTimer?.cancel()
    }
}
