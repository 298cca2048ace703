/*
 * Bridges a web page to native Android features. registerHandlers binds each MethodClassName entry
 * to a handler on the shared JavascriptInterface, and the page calls these by name with a JSON
 * string argument. Each handler returns a string as its immediate reply, usually empty. Later
 * results go back to the page through callJsMethod or callJsMethodWithBoolean, which post a named
 * JsMethodName call onto the UI thread. Events the hosting screen must handle, such as back
 * navigation, sharing or picture info, are passed as ActionType names to the ActionListener given
 * to setActionListener. registerHandlers must run before the page calls any method, and events
 * that arrive before a listener is set are dropped.
 */
package com.teldevia.serve.erp.normalWebView

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.webkit.WebView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.teldevia.serve.R
import com.teldevia.serve.erp.bean.CacheDataBean
import com.teldevia.serve.erp.bean.WrapBean
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.model.JumpDriverModel
import com.teldevia.serve.model.OpenNewWebModel
import com.teldevia.serve.model.bean.JSContactsBean
import com.teldevia.serve.myIm.ChatActivity
import com.teldevia.serve.util.BitmapCodec
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.im.ContactUtils
import com.teldevia.serve.view.pay.AuthorizationUtils
import com.teldevia.serve.view.pay.OnRequestListener
import com.teldevia.serve.view.pay.alipay.AliPayTools
import com.teldevia.serve.view.pay.weixin.WechatPayTools
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.LocationUtils
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ToastUtil
import com.yzq.zxinglibrary.android.CaptureActivity
import org.json.JSONObject
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst

/**
 * The activity serves permission requests, preferences and screen launches, the interface holds
 * the name-to-handler table and the JavaScript dispatch, and the WebView receives results; with a
 * null WebView, results are never delivered.
 */
class FMMapCallBack(val activity: Activity, val javascriptInterface: JavascriptInterface, val
webView: WebView?) {

    /**
     * Stays null until setActionListener is called, and every listener?.onAction call is skipped
     * while it is null.
     */
    private var listener: ActionListener? = null

    /**
     * Passed as the last argument of route navigation when non-empty; a null or empty value is
     * sent as an empty string instead.
     */
    var extraData: String? = null

    /**
     * Each lambda receives the page's argument string as it, which may be null, and returns the
     * synchronous reply string.
     */
    fun registerHandlers() {
        //Native获取在h5存储的token和userId
        javascriptInterface.registerMethod(MethodClassName.getTokenAndId.name) {
            // Both values fall back to an empty string when absent, so the reply always has both
            // keys, for example {"token":"","userId":""} before login.
            val token = SharePreferencesApi.getInstance(activity).getString(SharePreferenceContact.ACCESS_TOKEN, "")!!
            val userId = SharePreferencesApi.getInstance(activity).getString(SharePreferenceContact.USER_ID, "")!!
            val resJson = JsonObject()
            resJson.addProperty("token", token)
            resJson.addProperty("userId", userId)
            // The JSON text is the handler's return value, so the page gets it synchronously,
            // unlike most handlers here that reply later through callJsMethod.
            resJson.toString()
        }

        //经纬度
        javascriptInterface.registerMethod(MethodClassName.getLocations.name) {
            // The location lookup runs once in the granted callback and once unconditionally
            // below, and that last call is the lambda's final expression and so its reply.
            PermissionUtils.permission("LOCATION").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: List<String>) {
                    LocationUtils.getInstance(activity).getCurLocations()
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {

                }

            }).request()
            LocationUtils.getInstance(activity).getCurLocations()
        }

        //退出登录
        javascriptInterface.registerMethod(MethodClassName.webLoginOut.name) {
            // The web cache is cleared before the native logout runs.
            WebViewCacheInterceptorInst.getInstance().clearCache()
            BUtils.loginOut(activity)
            ""
        }

        //选择图片
        javascriptInterface.registerMethod(MethodClassName.choosePic.name) {
            // In this and the other permission handlers, denial does nothing, so the page receives
            // no result for that request.
            PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: List<String>) {
                    // Requests a single image with request code REQUEST_CODE_WEBACTIVITY, which
                    // the activity's result handling must match.
                    PhotoUtil.selectImage(activity, Contact.REQUEST_CODE_WEBACTIVITY, 1)
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {

                }

            }).request()
            ""
        }

        //拨打电话
        javascriptInterface.registerMethod(MethodClassName.callPhone.name) {
            PermissionUtils.permission("PHONE").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: List<String>) {
                    // The argument is parsed only after permission is granted, and the number is
                    // taken from the "data" field, which is empty if missing.
                    val data = JSONObject(it)
                    val phone = data.optString("data")
                    BUtils.callPhone(phone, activity)
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {

                }

            }).request()
            ""
        }

        //返回按钮监听事件
        javascriptInterface.registerMethod(MethodClassName.onBackKeyEvent.name) {
            // A null argument is ignored, and a missing or non-boolean "data" reads as false, so
            // the listener always gets "true" or "false".
            if (it != null) {
                try {
                    val data = JSONObject(it)
                    val isUse = data.optBoolean("data")
                    listener?.onAction(ActionType.onBackKeyEvent.name, isUse.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ""
        }

        //返回按钮监听事件   PageState:  LAST_MODULE_PAGE 返回到模块上一页
        //                            LAST_ROUTE_PAGE 返回到当前路由上一页
        //                            HOME_MODULE_PAGE 返回到当前模块的首页
        javascriptInterface.registerMethod(MethodClassName.onBack.name) {
            if (it != null) {
                try {
                    val data = JSONObject(it)
                    val isGoTop = data.optString("data")
                    // LAST_MODULE_PAGE sends "true" and LAST_ROUTE_PAGE sends "false".
                    // HOME_MODULE_PAGE closes all ERP web activities without notifying the
                    // listener. Any other value, e.g. "orderList", is passed through unchanged as
                    // a target page name.
                    if (isGoTop == "LAST_MODULE_PAGE") {
                        //返回到模块上一页
                        listener?.onAction(ActionType.onBack.name, "true")
                    } else if (isGoTop == "LAST_ROUTE_PAGE") {
                        //等于LAST_ROUTE_PAGE 返回到当前路由（webViewActivity）上一页
                        listener?.onAction(ActionType.onBack.name, "false")
                    } else if (isGoTop == "HOME_MODULE_PAGE") {
                        //返回到当前模块的首页  关闭所有的webActivity
                        BUtils.closeAllErpWebViewActivity()
                    } else {
                        //返回到指定页面
                        listener?.onAction(ActionType.onBack.name, isGoTop)
                    }
                } catch (e: Exception) {
                    // Unparsable input falls back to "false", the same as LAST_ROUTE_PAGE.
                    listener?.onAction(ActionType.onBack.name, "false")
                }
            }
            ""
        }

        //支付
        javascriptInterface.registerMethod(MethodClassName.doPay.name) {
            if (it != null) {
                // handlePay catches its own parse errors, so only the null check is needed here.
                handlePay(it)
            }
            ""
        }

        //登录授权
        javascriptInterface.registerMethod(MethodClassName.doAuthorization.name) {
            if (it != null) {
                handleAuthorization(it)
            }
            ""
        }

        //获取选择的图片的全部信息
        javascriptInterface.registerMethod(MethodClassName.getPicInfo.name) {
            PermissionUtils.permission("STORAGE", "CAMERA").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    // The listener receives the "data" field text, or an empty string if it is
                    // absent, only after both storage and camera are granted.
                    val data = JSONObject(it)
                    val infoType = data.optString("data")
                    listener?.onAction(ActionType.getPicInfo.name, infoType)
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                }
            }).request()
            ""
        }

        //获得文件的byte字节
        javascriptInterface.registerMethod(MethodClassName.getImageByte.name) {
            PermissionUtils.permission("STORAGE", "CAMERA").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    val data = JSONObject(it)
                    val infoType = data.optString("data")
                    listener?.onAction(ActionType.getImageByte.name, infoType)
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {

                }
            }).request()
            ""
        }

        //分享
        javascriptInterface.registerMethod(MethodClassName.shareInfo.name) {
            if (it != null) {
                try {
                    // The raw argument string is forwarded unparsed, so the listener does its own
                    // parsing.
                    listener?.onAction(ActionType.shareInfo.name, it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ""
        }

        //分享图片
        javascriptInterface.registerMethod(MethodClassName.sharePicture.name) {
            if (it != null) {
                try {
                    // Uses the MethodClassName entry's name, which has the same text as
                    // ActionType.sharePicture, so a listener matching on either sees
                    // "sharePicture".
                    listener?.onAction(MethodClassName.sharePicture.name, it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ""
        }

        //启动司机端
        javascriptInterface.registerMethod(MethodClassName.jumpDriver.name) {
            if (it != null) {
                val model = Gson().fromJson(it, JumpDriverModel::class.java)
                // This overwrites USER_ID, the same key getTokenAndId reads, so later
                // getTokenAndId calls return this user id.
                SharePreferencesApi.getInstance(activity).setString(SharePreferenceContact.USER_ID, model.userId)
                SharePreferencesApi.getInstance(activity).setString(SharePreferenceContact.DRIVER_USE_TOKEN, model.token)
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivityForResult(intent, Contact.OPEN_DRIVER_CLIENT)
            }
            ""
        }

        //打开一个新的web
        javascriptInterface.registerMethod(MethodClassName.openNewWebView.name) {
            if (it != null) {
                try {
                    // Any exception while parsing or launching is ignored, so the page gets no
                    // feedback when the page cannot be opened.
                    val model = Gson().fromJson(it, OpenNewWebModel::class.java)
                    BUtils.startToCacheWebViewActivity(activity, model.url, model.title, false)
                } catch (e: Exception) {
                }
            }
            ""
        }

        //获取app版本号
        javascriptInterface.registerMethod(MethodClassName.getAppVersion.name) {
            // The version goes back asynchronously through appVersionResult, while the reply
            // returned right away is empty.
            callJsMethod(JsMethodName.appVersionResult.name, activity.getString(R.string.app_version_name, "2.9.9"))
            ""
        }

        //麦克风
        javascriptInterface.registerMethod(MethodClassName.recorderState.name) {
            PermissionUtils.permission("MICROPHONE").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    val data = JSONObject(it)
                    val infoType = data.optString("data")
                    listener?.onAction(ActionType.recorderState.name, infoType)
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                }
            }).request()
            ""
        }

        //打开扫描二维码
        javascriptInterface.registerMethod(MethodClassName.scanQRCode.name) {
            PermissionUtils.permission("CAMERA").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    val intent = Intent(activity, CaptureActivity::class.java)
                    // The scan result comes back to the activity under REQUEST_CODE_SCAN, not
                    // through this handler.
                    activity.startActivityForResult(intent, Contact.REQUEST_CODE_SCAN)
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                }
            }).request()
            ""
        }

        //获取通信录
        javascriptInterface.registerMethod(MethodClassName.getContactsInfo.name) {
            PermissionUtils.permission("CONTACTS").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    val allContacts = ContactUtils.getAllContacts(activity)
                    val js = JSContactsBean()
                    js.contactInfo = allContacts
                    // permissionsState is always true here because this path runs only after the
                    // grant, and the bean is serialized with fastjson as the getContactsInfoResult
                    // argument.
                    js.permissionsState = true
                    val data = JSON.toJSON(js)
                    callJsMethod(JsMethodName.getContactsInfoResult.name, data.toString())
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {

                }
            }).request()
            ""
        }

        //判断gps权限
        javascriptInterface.registerMethod(MethodClassName.locationPermissions.name) {
            PermissionUtils.permission("LOCATION").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    // Only a granted permission is reported, so on denial the page never receives
                    // locationPermissionsResult.
                    callJsMethodWithBoolean(JsMethodName.locationPermissionsResult.name, true)
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {

                }

            }).request()
            ""
        }

        //保存图片
        javascriptInterface.registerMethod(MethodClassName.savePicture.name) {
            PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    val data = JSONObject(it)
                    var pngPic = data.optString("data")
                    // Drops everything up to and including the first comma, so "header,payload"
                    // becomes "payload"; with no comma, indexOf gives -1 and substring(0) keeps
                    // the whole string.
                    val start = pngPic.indexOf(",")
                    pngPic = pngPic.substring(start + 1,pngPic.length)
                    val save = BitmapCodec.save(activity, BitmapCodec.decode(pngPic))
                    // The page receives either "true" or "false" through savePictureResult, and a
                    // failure also shows a toast.
                    if(save) {
                        callJsMethod(JsMethodName.savePictureResult.name,"true")
                    } else {
                        callJsMethod(JsMethodName.savePictureResult.name,"false")
                        Toast.makeText(activity, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                }
            }).request()
            ""
        }

        //获取基础信息
        javascriptInterface.registerMethod(MethodClassName.getBaseInfoData.name) {
            if (it != null) {
                try {
                    listener?.onAction(ActionType.getBaseInfoData.name, it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ""
        }

        //路由跳转
        javascriptInterface.registerMethod(MethodClassName.routeChange.name) {
            if (it != null) {
                try {
                    //路由名
                    val jsonObject = JSONObject(it)
                    // optString returns an empty string for a missing key, and optBoolean below
                    // returns false, so a missing isFinishCurrentPage defaults to false.
                    val routeName = jsonObject.optString("routeName")
                    //参数
                    val params = jsonObject.optString("params")
                    val portName = jsonObject.optString("portName")
                    //是否需要关闭当前页面
                    val isFinishCurrentPage = jsonObject.optBoolean("isFinishCurrentPage")
                    // Gson parses params into a generic structure of maps, lists and numbers as
                    // doubles, so {"id":3} becomes a map holding 3.0; empty params yield null
                    // data.
                    val data = Gson().fromJson(params, Any::class.java)
                    // An empty route name shows a toast, but the steps below still run and
                    // navigation is attempted with that empty name.
                    if (TextUtils.isEmpty(routeName)) {
                        ToastUtil.showShortToast("路由名不能为空", activity)
                    }
                    val wrapBean = WrapBean()
                    wrapBean.data = data
                    // Marks the wrapped params with the LAST_PAGE_PARAMS info type before
                    // serialization.
                    wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS
                    // Both branches send the same serialized WrapBean and differ only in passing
                    // extraData or an empty string.
                    if (!TextUtils.isEmpty(extraData)) {
                        val jsonString = JSON.toJSONString(wrapBean)
                        RouteNavigator.openRouteWithPort(activity, routeName, portName, jsonString, isFinishCurrentPage, extraData!!)
                    } else {
                        val jsonString = JSON.toJSONString(wrapBean)
                        RouteNavigator.openRouteWithPort(activity, routeName, portName, jsonString, isFinishCurrentPage, "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ""
        }

        //tab切换
        javascriptInterface.registerMethod(MethodClassName.tabBarChange.name) {
            if (it != null) {
                try {
                    val jsonObject = JSONObject(it)
                    // A missing "data" reads as false and is sent to the listener as "false".
                    val isShow = jsonObject.optBoolean("data")
                    listener?.onAction(ActionType.tabBarChange.name, isShow.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ""
        }


        //选择相册
        javascriptInterface.registerMethod(MethodClassName.chooseImage.name) {
            PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    val jsonObject = JSONObject(it)
                    // num is read as a string: an empty or missing value selects one image,
                    // otherwise it is converted to Int, so "3" allows three; both calls use
                    // JS_CHOOSE_IMAGE.
                    val num = jsonObject.optString("num")
                    if (TextUtils.isEmpty(num)) {
                        PhotoUtil.selectImage(activity, Contact.JS_CHOOSE_IMAGE, 1)
                    } else {
                        PhotoUtil.selectImage(activity, Contact.JS_CHOOSE_IMAGE, num.toInt())
                    }
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                }
            }).request()
            ""
        }

        /**
         * 设置底部tab角标的显示隐藏
         */
        javascriptInterface.registerMethod(MethodClassName.setUnReadMessage.name) {
            if (it != null) {
                // Forwards the raw argument under the MethodClassName name, whose text matches
                // ActionType.setUnReadMessage.
                listener?.onAction(MethodClassName.setUnReadMessage.name, it)
            }
            ""
        }

        /**
         * 跳转到im聊天的页面
         */
        javascriptInterface.registerMethod(MethodClassName.toChat.name) {
            if (it != null) {
                // The current WebView is handed to ChatActivity through its static field before
                // the launch, and the raw argument travels as the "data" extra with request code
                // IM_RESULT_CODE.
                ChatActivity.webView = webView
                val intent = Intent(activity, ChatActivity::class.java)
                intent.putExtra("data", it)
                activity.startActivityForResult(intent, Contact.IM_RESULT_CODE)
            }
            ""
        }
    }

    /**
     * 支付的处理
     */
    private fun handlePay(data: String) {
        // On any parse failure the stack trace is printed and no result is sent to the page.
        try {
            val jsonObject = JSONObject(data)
            val payParam = jsonObject.optString("payParam")
            val payWay = jsonObject.optString("payWay")
            //1：支付宝支付   其他：微信支付
            if (payWay != "1") {
                WechatPayTools.doWXPay(activity, Contact.WEI_XIN_APPID, payParam, object : OnRequestListener {
                    override fun onSuccess(s: String?) {
                        // Codes sent to onPayResult are "200" for success, "100" for an error
                        // whose message contains 取消, and "0" for any other WeChat error.
                        callJsMethod(FMMapCallBack.JsMethodName.onPayResult.name, "200")
                    }

                    override fun onError(s: String?) {
                        if (s?.contains("取消")!!) {
                            callJsMethod(FMMapCallBack.JsMethodName.onPayResult.name, "100")
                        } else {
                            callJsMethod(FMMapCallBack.JsMethodName.onPayResult.name, "0")
                        }
                    }
                })
            } else {
                AliPayTools.aliPay(activity, payParam, object : OnRequestListener {
                    override fun onSuccess(s: String?) {
                        callJsMethod(FMMapCallBack.JsMethodName.onPayResult.name, "200")
                    }

                    override fun onError(s: String?) {
                        // Every Alipay error maps to "100", with no separate "0" case.
                        callJsMethod(FMMapCallBack.JsMethodName.onPayResult.name, "100")
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 登录授权的处理
     */
    private fun handleAuthorization(data: String) {
        try {
            val jsonObject = JSONObject(data)
            val params = jsonObject.optString("params")
            val trim = jsonObject.optString("way")
            // way must be numeric: a missing or non-numeric value throws here, and the empty catch
            // below ends the call silently.
            val way = trim.toInt()
            // Only way 1 needs params, and every other number uses WeChat authorization and
            // ignores params.
            if (way == 1 && (params == null || params.isEmpty())) {
                ToastUtil.showShortToast("参数不能为空", activity)
                return
            }
            if (way != 1) {
                AuthorizationUtils.weixinAuth(activity, Contact.WEI_XIN_APPID, object : OnRequestListener {
                    override fun onSuccess(code: String?) {
                        if (code != null) {
                            // A null code is dropped, and a successful code goes to
                            // AuthorizationResult as plain text.
                            callJsMethod(FMMapCallBack.JsMethodName.AuthorizationResult.name, code)
                        }
                    }

                    override fun onError(s: String?) {
                        if (s != null) {
                            ToastUtil.showShortToast(s, activity)
                        }
                    }
                })
            } else {
                AuthorizationUtils.aliAuth(activity, params, object : OnRequestListener {
                    override fun onSuccess(s: String?) {
                        if (s != null) {
                            callJsMethod(FMMapCallBack.JsMethodName.AuthorizationResult.name, s)
                        }
                    }

                    override fun onError(s: String?) {
                        // Errors containing "6001" show no toast, others are shown to the user,
                        // and errors from either provider are never reported to the page.
                        if (s != null && !s.contains("6001")) {
                            ToastUtil.showShortToast(s, activity)
                        }
                    }
                })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 在UI线程调用web中的js方法
     */
    fun callJsMethod(methodName: String, paramsJsonString: String? = null, callback: ((String) -> Unit)? = null) {
        // Posting to the UI thread lets this be called from permission or payment callbacks on any
        // thread, since WebView calls must run on the UI thread; a null WebView makes it a no-op.
        activity.runOnUiThread {
            if (webView != null) {
                javascriptInterface.callJavascript(webView, methodName, paramsJsonString, callback)
            }
        }
    }

    /**
     * Works like callJsMethod but passes a Boolean argument, which locationPermissionsResult uses.
     */
    fun callJsMethodWithBoolean(methodName: String, paramsJsonBoolean: Boolean, callback: ((String) -> Unit)? = null) {
        activity.runOnUiThread {
            if (webView != null) {
                javascriptInterface.callJavascriptWithBoolean(webView, methodName, paramsJsonBoolean, callback)
            }
        }
    }

    /**
     * web方法
     */
    enum class MethodClassName {
        /**
         * Entry names are the method names registered on the bridge, so renaming one changes the
         * name the page must call.
         */
        getTokenAndId,
        getLocations,
        webLoginOut,
        choosePic,
        callPhone,
        onBackKeyEvent,
        onBack,
        doPay,
        doAuthorization,
        getPicInfo,
        getImageByte,
        shareInfo,
        jumpDriver,
        openNewWebView,
        getAppVersion,
        recorderState,
        scanQRCode,
        getContactsInfo,
        savePicture,
        getBaseInfoData,
        routeChange,
        tabBarChange,
        chooseImage,
        setUnReadMessage,
        toChat,
        locationPermissions,
        sharePicture
    }

    /**
     * js方法
     */
    enum class JsMethodName {
        /**
         * Entry names are the page function names invoked through callJavascript, so renaming one
         * changes which page function receives the result.
         */
        onPayResult,
        onGetPicInfo,
        onPicUploadSuccess,
        shareResult,
        appVersionResult,
        recorderListener,
        scanQRCodeResult,
        getContactsInfoResult,
        savePictureResult,
        onBaseInfoDataResult,
        onKeyDown,
        onShowModule,
        onChooseImageResult,
        receiveNotificationMessage,
        getLaunchQuery,
        AuthorizationResult,
        locationPermissionsResult
    }

    /**
     * 调用web方法的集合
     */
    enum class ActionType {
        /**
         * These names are the action strings given to ActionListener.onAction, so a listener
         * compares against them.
         */
        getPicInfo, getImageByte, shareInfo, recorderState, getBaseInfoData, onBackKeyEvent, onBack, tabBarChange,setUnReadMessage,toChat,sharePicture
    }

    /**
     * Replaces any previous listener, so only one receives events at a time.
     */
    fun setActionListener(listener: ActionListener) {
        this.listener = listener
    }

    interface ActionListener {
        /**
         * data is the event as a string: "true" or "false" for boolean events, a page name for
         * onBack, or the raw JSON argument for forwarded calls.
         */
        fun onAction(action: String, data: String?)
    }


}
