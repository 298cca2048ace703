/*
 * Runs device location for the app, filters the incoming fixes, and keeps a WebSocket session that
 * uploads positions and heartbeats while routing server push messages to screens, dialogs and
 * notifications. startLocationService reads stored tokens, opens the socket through initWebSocket
 * and starts an AMap location client. That client's listener feeds addLocation, which drops
 * repeated, inaccurate and drifting fixes through intercept before handing the rest to
 * locationJiuPian. An "onOpen" socket message arms handler, which sends locationJiuPian's
 * listPosition every 10 s and a heartbeat every 20 s, re-posting itself until "onClose" sets
 * isStopHeart or stopLocationService removes the pending messages. Parsed JSON pushes are routed
 * by code, header messageType and bizCode.
 */
package com.teldevia.serve.view.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.trace.LBSTraceClient
import com.amap.api.trace.TraceListener
import com.amap.api.trace.TraceLocation
import com.amap.api.trace.TraceStatusListener
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.LoginActivity
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.model.websocket.RobOrderMessage
import me.jessyan.autosize.utils.LogUtils
import org.json.JSONObject

/**
 * The constructor is private, so instances come only from getInstance, which always passes the
 * application context and lets the single instance outlive any activity.
 */
class LocationUtils private constructor(mContext: Context) {

    val mContext: Context = mContext

    /**
     * Set true by an "onClose" message and false by "onOpen"; handler checks it on every tick and,
     * while true, removes both pending upload messages and does not re-post, so neither loop
     * restarts until the next "onOpen".
     */
    var isStopHeart = false

    /**
     * The connect runs as a queued background task, but the listener swap below runs at once on
     * the calling thread, so messageRecive is in place before the connection can report "onOpen".
     */
    fun initWebSocket(userToken: String) {
        ThreadUtils.addTask {
            WebSocketUtils.initWebSocket(ServerConfig.wsUrl + "sessionId=" + userToken + "&clientType=5")
        }
        WebSocketUtils.clearOnReciveMessageListener()
        WebSocketUtils.addOnReciveMessageListener(messageRecive)
    }

    /**
     * Lifecycle markers are matched by substring rather than parsed, so any text containing
     * "onClose" stops the upload loops. Only text holding both braces is parsed; getString throws
     * JSONException on an absent key, and the catch at the bottom then abandons the rest of that
     * message's dispatch.
     */
    val messageRecive: WebSocketUtils.OnReciveMessageListener = object : WebSocketUtils.OnReciveMessageListener {
        override fun onMessage(msg: String) {
            if (msg.contains("onClose")) {
                isStopHeart = true
            }
            if (msg.contains("onOpen")) {
                isStopHeart = false
                // Both loops make their first send after a full delay (10 s and 20 s), not
                // immediately. A second "onOpen" queues a second message of each kind, but the
                // first tick to fire removes its queued twin before re-posting, so duplicates
                // collapse to one loop.
                handler.sendEmptyMessageDelayed(UPLOAD_LOCATION, UPLOAD_LOCATION_TIME)
                handler.sendEmptyMessageDelayed(UPLOAD_HEART, UPLOAD_HEART_TIME)
            }

            val applicationContext = mContext.applicationContext

            if (msg.contains("{") && msg.contains("}")) {
                try {
                    val jsonObject = JSONObject(msg)
                    if (jsonObject.has("code")) {
                        // get returns the raw parsed value and the comparison is against a boxed
                        // Int, so only a numeric code matches; a quoted "100302" parses as a
                        // String and is not equal.
                        val code = jsonObject.get("code")
                        if (code == 100302) {
                            // The foreground state is read before loginOut runs, and only a
                            // foreground app is sent to the login screen.
                            val isFront = (applicationContext.applicationContext as CustomerApplication).isFront()
                            BUtils.loginOut(applicationContext)
                            if (isFront) {
                                val curActivity = (applicationContext as CustomerApplication).getCurActivity()
                                if (curActivity != null) {
                                    // Comparing the simple name keeps a second login screen from
                                    // opening when one is already current; FLAG_ACTIVITY_CLEAR_TOP
                                    // removes activities above an existing LoginActivity in the
                                    // task.
                                    if (curActivity.javaClass.simpleName != "LoginActivity") {
                                        val data = Intent(curActivity, LoginActivity::class.java)
                                        data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        curActivity.startActivity(data)
                                    }
                                } else {
                                // When the application tracks no current activity, the login
                                // screen is started from the application context instead.
                                val data = Intent(applicationContext, LoginActivity::class.java)
                                data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                applicationContext.startActivity(data)

                                }
                            }
                        }
                    }

                    if (jsonObject.has("header")) {
                        val headerJson = jsonObject.getJSONObject("header")

                        if (headerJson.has("messageType")) {
                            val messageType = headerJson.getInt("messageType")

                            // The null-safe call means this does nothing until a start method has
                            // assigned locationJiuPian.
                            if (messageType == 8) {
                                locationJiuPian?.clearOldList()
                            }
                            // messageType is handled independently of bizCode below, so a type 6
                            // message that also carries a bizCode has its msgId passed to
                            // SignForMessage and is still dispatched.
                            if (messageType == 6) {
                                if (headerJson.has("msgId")) {
                                    val string = headerJson.getString("msgId")
                                    WebSocketUtils.SignForMessage(string)
                                }
                            }
                        }

                        // Dispatch needs both a bizCode and a body; a bizCode not listed in the
                        // when falls through with no action.
                        if (headerJson.has("bizCode")) {
                            val bizCode = headerJson.getInt("bizCode")

                            if (jsonObject.has("body")) {
                                val bodyJson = jsonObject.getJSONObject("body")

                                when (bizCode) {
                                    12021 -> {
                                        val messageContent = bodyJson.getString("messageContent")
                                        val title = bodyJson.getString("title")

                                        // The dialog appears only while the app is in the
                                        // foreground; in the background this message has no
                                        // effect.
                                        val isFront = (applicationContext.applicationContext as CustomerApplication).isFront()

                                        if (isFront) {
                                            CustomerApplication.instance.showOutLoginDialog(messageContent, title)
                                        }
                                    }
                                    12001 -> {
                                        // getString throws for any absent key, so all seven body
                                        // fields must be present or the order screen is never
                                        // opened.
                                        val orderObject = RobOrderMessage()
                                        var orderNo = bodyJson.getString("orderNo")
                                        if (!TextUtils.isEmpty(orderNo)) {
                                            orderObject.orderNo = orderNo
                                        }
                                        var bizType = bodyJson.getString("bizType")
                                        if (!TextUtils.isEmpty(orderNo)) {
                                            orderObject.bizType = bizType
                                        }
                                        var useTime = bodyJson.getString("useTime")
                                        if (!TextUtils.isEmpty(orderNo)) {
                                            orderObject.useTime = useTime
                                        }
                                        var startAddr = bodyJson.getString("startAddr")
                                        if (!TextUtils.isEmpty(orderNo)) {
                                            orderObject.startAddr = startAddr
                                        }
                                        var endAddr = bodyJson.getString("endAddr")
                                        if (!TextUtils.isEmpty(orderNo)) {
                                            orderObject.endAddr = endAddr
                                        }
                                        var carType = bodyJson.getString("carType")
                                        if (!TextUtils.isEmpty(orderNo)) {
                                            orderObject.carType = carType
                                        }
                                        var price = bodyJson.getString("price")
                                        if (!TextUtils.isEmpty(orderNo)) {
                                            orderObject.price = price
                                        }

                                        BUtils.startToRobOrder(applicationContext, orderObject)
                                    }
                                    12002, 12004 -> {
                                        // The main screen is found by its registered name and
                                        // refreshed only if it is still alive; the cast assumes
                                        // whatever is registered as "MainActivity" is a
                                        // MainActivity.
                                        val main = (applicationContext as CustomerApplication).getActivityByName("MainActivity")
                                        if (main != null) {
                                            (main as MainActivity).refershData()
                                        }
                                        val messageContent = bodyJson.getString("messageContent")
                                        val title = bodyJson.getString("title")
                                        val orderNo = bodyJson.getString("orderNo")

                                        // Only 12004 adds the in-app order dialog; both codes also
                                        // raise a notification, with bizCode passed so
                                        // handlePaiOrder can tell them apart.
                                        if (bizCode == 12004) {
                                            CustomerApplication.instance.showOrderSocketDialog(orderNo, "当前订单行程变更，请重新操作订单")
                                        }
                                        NotificationUtils.handlePaiOrder(applicationContext, title, messageContent, bizCode)

                                    }
                                    12003 -> {
                                        // Without orderNo the message is ignored; with it,
                                        // messageContent and title are still required or the catch
                                        // ends the dispatch.
                                        if (bodyJson.has("orderNo")) {
                                            val orderNo = bodyJson.getString("orderNo")

                                            val messageContent = bodyJson.getString("messageContent")
                                            val title = bodyJson.getString("title")

                                            NotificationUtils.handleCancelOrder(applicationContext, title, messageContent, orderNo, bizCode)
                                        }

                                    }
                                    12005 -> {
                                        if (bodyJson.has("orderNo")) {
                                            val orderNo = bodyJson.getString("orderNo")
                                            val messageContent = bodyJson.getString("messageContent")
                                            val title = bodyJson.getString("title")

                                            NotificationUtils.handleGaiPaiOrStartOrder(applicationContext, title, messageContent, orderNo, bizCode)
                                        }

                                    }
                                    12006 -> {
                                        // Unlike 12003 and 12005 there is no has check, so a
                                        // missing orderNo throws and is swallowed by the outer
                                        // catch.
                                        val orderNo = bodyJson.getString("orderNo")
                                        val messageContent = bodyJson.getString("messageContent")
                                        val title = bodyJson.getString("title")

                                        NotificationUtils.handlePaySuccess(applicationContext, title, messageContent, orderNo, bizCode)
                                    }
                                    12007 -> {
                                        // The dialog needs four things in turn: driverTaskId
                                        // present, app in the foreground, the id equal to
                                        // CustomerApplication.currentActionDriverTaskId, and the
                                        // current screen's simple name being OrderMapActivity or
                                        // NavigationActivity; otherwise nothing is shown and no
                                        // notification is raised.
                                        if (bodyJson.has("driverTaskId")) {
                                            val driverTaskId = bodyJson.getString("driverTaskId")
                                            val messageContent = bodyJson.getString("messageContent")
                                            val title = bodyJson.getString("title")

                                            val isFront = (applicationContext.applicationContext as CustomerApplication).isFront()

                                            if (isFront) {
                                            if (driverTaskId == CustomerApplication.currentActionDriverTaskId) {
                                                val curActivity = (applicationContext as CustomerApplication).getCurActivity()
                                                if (curActivity != null) {
                                                    if (curActivity.javaClass.simpleName == "OrderMapActivity" || curActivity.javaClass.simpleName == "NavigationActivity") {
                                                        CustomerApplication.instance.showChangeAddressDialog()
                                                    }
                                                }
                                            }

                                            }
                                        }
                                    }
                                    12011 -> {
                                        val messageContent = bodyJson.getString("messageContent")
                                        val title = bodyJson.getString("title")

                                        NotificationUtils.handleRegisterRefundMessage(applicationContext, title, messageContent, bizCode)

                                    }
                                    12012 -> {
                                        val messageContent = bodyJson.getString("messageContent")
                                        val title = bodyJson.getString("title")

                                        NotificationUtils.handleRegisterPassMessage(applicationContext, title, messageContent, bizCode)

                                    }
                                    12013 -> {
                                        val messageContent = bodyJson.getString("messageContent")
                                        val title = bodyJson.getString("title")

                                        NotificationUtils.handleCarPassOrRefundMessage(applicationContext, title, messageContent, bizCode)

                                    }
                                    // 12013 and 12014 share one notification handler, which
                                    // receives bizCode to distinguish them.
                                    12014 -> {
                                        val messageContent = bodyJson.getString("messageContent")
                                        val title = bodyJson.getString("title")

                                        NotificationUtils.handleCarPassOrRefundMessage(applicationContext, title, messageContent, bizCode)

                                    }
                                }

                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any parse or dispatch failure is printed and the message is dropped; the
                    // socket listener itself keeps running.
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this instance, so
     * getInstance must first be called on a thread with a Looper. Each tick removes pending
     * duplicates of its own message, does its work and re-posts itself, keeping one message of
     * each kind in flight.
     */
    val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            if (msg != null) {
                // Checked before the what dispatch, so a single tick after "onClose" cancels both
                // loops, not just its own.
                if (isStopHeart) {
                    removeMessages(UPLOAD_LOCATION)
                    removeMessages(UPLOAD_HEART)
                    return
                }
                if (msg.what == UPLOAD_LOCATION) {
                    this.removeMessages(UPLOAD_LOCATION)

                    // Positions are copied into a new list so the send gets its own list,
                    // unaffected by later additions to listPosition. With no positions yet, the
                    // tick only reschedules, keeping the loop alive until fixes arrive.
                    val tempLocations : ArrayList<TraceLocation>  = arrayListOf();
                    val listPosition = locationJiuPian?.listPosition
                    if (listPosition == null || listPosition.size == 0) {
                        this.sendEmptyMessageDelayed(UPLOAD_LOCATION, UPLOAD_LOCATION_TIME)
                        return;
                    }
                    tempLocations.addAll(listPosition!!);
                    // Preferences are read on every tick, so a changed order number or state is
                    // picked up by the next send; state defaults to 1. userId here comes from
                    // KEY_USER_TOKEN and driverId from USER_ID.
                    var orderNo = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ORDER_NO, "")
                    var UserState = SharePreferencesApi.getInstance(mContext).getInt(SharePreferenceContact.USER_STATE, 1);
                    var driverId = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ID, "")
                    var userId = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.KEY_USER_TOKEN, "")

                    WebSocketUtils.sendLocations(userId!!, tempLocations, driverId!!, orderNo, UserState);
                    this.sendEmptyMessageDelayed(UPLOAD_LOCATION, UPLOAD_LOCATION_TIME)
                } else if (msg.what == UPLOAD_HEART) {
                    this.removeMessages(UPLOAD_HEART)
                    // The heartbeat sends the USER_ID value, not the token used for locations.
                    var userId = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ID, "")
                    WebSocketUtils.sendHeart(userId!!)
                    this.sendEmptyMessageDelayed(UPLOAD_HEART, UPLOAD_HEART_TIME)
                }
            }

        }
    }

    /**
     * 1000 * 10 is 10,000 ms between location uploads and 1000 * 20 is 20,000 ms between
     * heartbeats; these are read only inside callbacks, which cannot run before construction
     * finishes, so declaring them after handler is fine.
     */
    private val UPLOAD_LOCATION_TIME: Long = 1000 * 10 //10秒定位数据
    private val UPLOAD_LOCATION = 2222
    private val UPLOAD_HEART_TIME: Long = 1000 * 20 //20秒心跳数据
    private val UPLOAD_HEART = 3333

    /**
     * Assigned the shared instance by startLocationService or startOnlyLocationService; every use
     * is null-safe, so filtering output and uploads wait until one of them has run.
     */
    var locationJiuPian: LocationJiuPian? = null
    /**
     * Gets each fix that passes addLocation's checks except the very first; stopLocationService
     * iterates it into longitude and latitude pairs.
     */
    var locationAllDebug = ArrayList<AMapLocation>()
    /**
     * Holds raw fixes for LbsTrace; the first fix into an empty list is stored without any checks,
     * and LbsTrace empties it after a finished correction.
     */
    var newLocations = ArrayList<AMapLocation>()

    var oldLocations = ArrayList<TraceLocation>()

    var locationClient: AMapLocationClient? = null // 定位发起端

    /**
     * Only fixes with errorCode 0 are used. They become MyLocation's current location before
     * filtering, so getCurLocations can report a fix that addLocation later rejects.
     */
    var locationListener: AMapLocationListener = object : AMapLocationListener { // 定位参数监听
        override fun onLocationChanged(p0: AMapLocation?) {
            if (p0 != null) {
                if (p0.errorCode == 0) {
                    run {
                        MyLocation.getInstance().location = p0
                        addLocation(p0);
                    }
                }
            }
        }

    }

    /**
     * A fix is kept only if it has trustedLevel 1 or 2, differs from the last stored coordinates,
     * has accuracy under 50 m and passes intercept. Because of the short-circuit or, intercept,
     * which changes prev and the counters, runs only for fixes under 50 m; a fix with accuracy 60
     * returns without touching drift state. The first fix into an empty list skips all of this and
     * reaches neither locationJiuPian nor locationAllDebug.
     */
    private fun addLocation(location: AMapLocation?) {

        if (newLocations.size > 0) {
            val lastAmapLocation = newLocations[newLocations.size - 1]

            if (location != null && (location.trustedLevel == 1 || location.trustedLevel == 2)) {
                if (lastAmapLocation.latitude == location.latitude && lastAmapLocation.longitude == location.longitude) {
                    return
                }
                if (location.getAccuracy() >= 50 || intercept(location)){
                    return
                }
                newLocations.add(location)
                locationJiuPian?.filterPos(location)
                locationAllDebug.add(location);
            }
        } else {
            newLocations.add(location!!)
        }

    }

    private var LogTag = "tracelog"

    /**
     * 漂移点过滤参数设置开始
     */

    // 前一个定位点
    private var prev: AMapLocation? = null

    // 过滤漂移点间隔阈值，小于此时视为漂移点
    private var intervalMin = 5

    // 切换为运动状态次数阈值
    private var changeMotionCount = 3

    // 切换为静止状态次数阈值
    private var changeStaticCount = 10

    // 计数
    private var count = 0

    // 静止标识
    private var staticFlag = false

    // 过滤阈值
    private var intervalMax = 50

    /**
     * Returns true to drop a fix. Distance is measured from prev, the last accepted fix, and prev
     * moves only on acceptance. With no prev, the fix is accepted unless staticFlag is set and
     * becomes prev.
     */
    fun intercept(location: AMapLocation): Boolean {
        if (prev != null) {
            // 两次定位的距离
            val interval = AMapUtils.calculateLineDistance(LatLng(prev!!.latitude, prev!!.longitude), LatLng(location.latitude, location.longitude))
            // Under 5 m counts as standing still. Ten fixes under 3 m in a row switch to static
            // mode. Fixes from 3 m up to 5 m are dropped without changing count.
            if (interval < intervalMin) {
                // 静止时处理
                if (interval < 3) {
                    if (!staticFlag){
                        count += 1
                        if (count == changeStaticCount){
                            staticFlag = true
                            count = 0
                        }
                    }else{
                        if (count > 0){
                            count -= 1
                        }
                    }
                }
                // Every fix under 5 m is dropped whatever the mode, so slow creeping never moves
                // prev.
                return true
            }else{
                // 运动状态时处理
                if (staticFlag){
                    count += 1
                    if (count == changeMotionCount){
                        staticFlag = false
                        count = 0
                    }
                }else{
                    if (count > 0){
                        count -= 1
                    }
                }
                // The timestamp check applies only between 5 m and 50 m; a jump of 50 m or more
                // skips it.
                if (interval < intervalMax){
                    // 两次定位的时间间隔（秒）
                    val seconds = (location.time - prev!!.time) / 1000.0f
                    if (seconds <= 0){
                        return true
                    }
                    // 速度
                    val speed = interval / seconds
                }
            }
        }

        // In static mode every fix that reaches here is dropped, including moving fixes still
        // counting toward changeMotionCount.
        if (staticFlag){
            return true
        }

        // 更新前一个定位点
        prev = location
        return false
    }
    // 漂移点过滤参数设置结束
    /**
     * 拿到纠偏后的数据
     */
    val allLocation: ArrayList<LatLng>
        get() = traceResultLocation

    /***
     * 纠偏后的轨迹
     */

    var traceResultLocation = ArrayList<LatLng>()

    /**
     * Runs only with more than 9 raw fixes, that is at least 10. Each fix is copied into a
     * TraceLocation with bearing, position, time and speed and sent for correction. On success the
     * corrected points are appended to traceResultLocation, which allLocation exposes, and
     * newLocations is emptied, so the next fix is again stored unchecked. On failure newLocations
     * is kept and resent with later fixes on the next call.
     */
    fun LbsTrace() {
        if (newLocations.size > 9) {
            var locations: MutableList<TraceLocation> = ArrayList<TraceLocation>()
            for (aMapLocation in newLocations) {
                var location = TraceLocation()
                location.setBearing(aMapLocation.bearing)
                location.setLatitude(aMapLocation.getLatitude())
                location.setLongitude(aMapLocation.getLongitude())
                location.setTime(aMapLocation.getTime())
                location.setSpeed(aMapLocation.getSpeed())
                locations.add(location)
            }
            val mTraceClient = LBSTraceClient(mContext)
            mTraceClient.queryProcessedTrace(1, locations, 1, object : TraceListener {
                override fun onRequestFailed(p0: Int, p1: String?) {
                    LogUtils.e("纠偏失败" + p1 + p0)
                }

                override fun onTraceProcessing(p0: Int, p1: Int, p2: MutableList<LatLng>?) {

                    LogUtils.e("纠偏过程" + p1)
                }

                override fun onFinished(p0: Int, p1: MutableList<LatLng>?, p2: Int, p3: Int) {
                    ToastUtil.showShortToast("纠偏成功" + p1?.size, mContext)
                    newLocations.clear()
                    if (p1 != null) {
                        for (lng in p1) {
                            traceResultLocation.add(lng)
                        }
                    }
                }

            })
        }
    }

    /**
     * Starts continuous tracing on the shared LBSTraceClient instance; the callback only logs and
     * toasts, and stopLocationService stops the same shared instance.
     */
    fun startTrackrecord() {
        // 开启轨迹记录
        val lbsTraceClient = LBSTraceClient.getInstance(mContext)
        lbsTraceClient.startTrace(object : TraceStatusListener {
            override fun onTraceStatus(p0: List<TraceLocation>?, p1: List<LatLng>?, p2: String?) {
                LogUtils.e(LogTag + "定位结果：" + p0 + "纠偏结果" + p1)
                ToastUtil.showShortToast("onError" + p2, mContext)
            }

        })
    }

    /**
     * Needs a non-empty ACCESS_TOKEN; without one, a running client is stopped along with the
     * socket. The socket is set up whenever a driver token exists, even when the client is already
     * running, because the early return comes after initWebSocket. Any exception is caught and the
     * call returns without further steps.
     */
    fun startLocationService() {
        try {
            val mToken =  SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.ACCESS_TOKEN, "")!!
            if(!TextUtils.isEmpty(mToken)){

                val driverUseToken = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.DRIVER_USE_TOKEN, "")
                if (!TextUtils.isEmpty(driverUseToken)) {
                    //登录
                    initWebSocket(driverUseToken!!)
                }

                if (locationClient != null && locationClient!!.isStarted) return

                val isAgree = SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).getBoolean(SharePreferenceContact.IS_AGREE_Privacy)
                // The privacy agreement flags are passed to the SDK before the client is
                // constructed, using the stored IS_AGREE_Privacy choice for both agree and show.
                AMapLocationClient.updatePrivacyAgree(mContext.applicationContext, isAgree)
                AMapLocationClient.updatePrivacyShow(mContext.applicationContext, isAgree, isAgree)

                locationClient = AMapLocationClient(mContext.applicationContext)
                locationClient!!.setLocationListener(locationListener)

                var locationOption = AMapLocationClientOption()
                locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

                // 设置返回逆地理地址信息
                locationOption.isNeedAddress = true
                // 不允许模拟位置
                locationOption.isMockEnable = false
                locationOption.setSensorEnable(true) //使用传感器
                // 1000 ms asks for about one fix per second, the rate at which addLocation and
                // intercept are fed.
                locationOption.interval = 1000 //设置定位间隔

                locationJiuPian = LocationJiuPian.getInStance()

                locationClient!!.setLocationOption(locationOption)
                locationClient!!.startLocation() //启动定位
            } else if (locationClient != null && locationClient!!.isStarted) {
                stopLocationService()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Sets up the same client as startLocationService but without the token check or socket, so
     * location runs without uploads. The try has only an empty finally, so exceptions reach the
     * caller instead of being swallowed.
     */
    fun startOnlyLocationService() {
        try {
            if (locationClient != null && locationClient!!.isStarted) return
            val isAgree = SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).getBoolean(SharePreferenceContact.IS_AGREE_Privacy)

            AMapLocationClient.updatePrivacyAgree(mContext.applicationContext, isAgree)
            AMapLocationClient.updatePrivacyShow(mContext.applicationContext, isAgree, isAgree)

            locationClient = AMapLocationClient(mContext.applicationContext)
            locationClient!!.setLocationListener(locationListener)

            var locationOption = AMapLocationClientOption()
            locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

            // 设置返回逆地理地址信息
            locationOption.isNeedAddress = true
            // 不允许模拟位置
            locationOption.isMockEnable = false
            locationOption.setSensorEnable(true) //使用传感器
            locationOption.interval = 1000 //设置定位间隔

            locationJiuPian = LocationJiuPian.getInStance()

            locationClient!!.setLocationOption(locationOption)
            locationClient!!.startLocation()
        } finally {
        }
    }

    /**
     * Pending ticks are removed directly, so uploads stop even if no "onClose" arrives. The client
     * is destroyed and set to null, so the isStarted guards in the start methods see no client and
     * the next start builds a new one.
     */
    fun stopLocationService() {
        WebSocketUtils.destroy()

        handler.removeMessages(UPLOAD_LOCATION)
        handler.removeMessages(UPLOAD_HEART)

        if (locationClient != null) {
            locationClient!!.stopLocation()
            locationClient!!.onDestroy()
            locationClient = null
        }

        var loctionsJsonArray = JsonArray()
        for (item in locationAllDebug) {
            var locationItem = JsonObject()
            locationItem.addProperty("lng", item.longitude.toString())
            locationItem.addProperty("lat", item.latitude.toString())
            loctionsJsonArray.add(locationItem)
        }

        LBSTraceClient.getInstance(mContext).stopTrace();
    }

    /**
     * Serializes MyLocation's current fix, including reverse-geocoded address fields, as a JSON
     * object string; when no fix is known it returns an empty string rather than null.
     */
    fun getCurLocations(): String {
        var curLocation = MyLocation.getInstance().getCurrentLocation()
        if (curLocation != null) {
            var mLocation = JsonObject()
            mLocation.addProperty("lat", curLocation.latitude)
            mLocation.addProperty("lng", curLocation.longitude)
            mLocation.addProperty("citycode", curLocation.cityCode)
            mLocation.addProperty("adcode", curLocation.adCode)
            mLocation.addProperty("city", curLocation.city)
            mLocation.addProperty("province", curLocation.province)
            mLocation.addProperty("country", curLocation.country)
            mLocation.addProperty("district", curLocation.district)
            mLocation.addProperty("number", curLocation.streetNum)
            mLocation.addProperty("formattedAddress", curLocation.address)
            mLocation.addProperty("street", curLocation.street)
            return mLocation.toString()
        } else {
            return ""
        }
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        var instance: LocationUtils? = null

        /**
         * Only the first call's context is used; later calls return the same instance whatever
         * context they pass.
         */
        fun getInstance(context: Context): LocationUtils {
            if (instance == null) {
                synchronized(LocationUtils::class) {
                    if (instance == null) {
                        instance = LocationUtils(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * 显示对话框,操作成功后的事件在sureClick()回调中处理
     *
     * @param content String显示的内容
     */
    fun showNormalDialog(content: String) {
        // Built with mContext, which is the application context this singleton was created with.
        val normalDialog = NormalDialog(mContext, "温馨提示", content, true, false, false)
        normalDialog.setShowCancelTxt(false)
        normalDialog.setBtnMessage("取消", "回到首页")
        normalDialog.setListener(object : NormalDialog.onClickListener {
            // Confirming dismisses the dialog and finishes OrderMapActivity and NavigationActivity
            // by name; if finishing throws, the catch still dismisses the dialog.
            override fun sureClick() {
                try {
                    normalDialog.dismiss()
                    val mActivity = CustomerApplication.instance
                    mActivity.finishActivityByName("OrderMapActivity")
                    mActivity.finishActivityByName("NavigationActivity")
                } catch (e: Exception) {
                    normalDialog.dismiss()
                }
            }
        })
        normalDialog.showDialog(normalDialog)
    }

}
