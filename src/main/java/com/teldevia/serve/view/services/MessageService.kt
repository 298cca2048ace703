/*
 * Runs in the background to collect GPS fixes from the AMap location client, send a WebSocket
 * heartbeat on a timer, and react to pushed server messages. Location fixes arrive through
 * onLocationChanged and are filtered into the shared locations buffer. The handler runs two
 * self-rescheduling timers that onCreate starts. The WebSocket listener registered in onCreate
 * parses JSON pushes, forces logout, opens the order screen or posts notifications by bizCode, and
 * empties the buffer on messageType 8. onDestroy cancels the timers and releases the socket and
 * location client.
 */
package com.teldevia.serve.view.services

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.SPUtils
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.LoginActivity
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.model.websocket.RobOrderMessage
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.NotificationUtils
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.WebSocketUtils
import org.json.JSONObject

/**
 * The service is never bound, and it keeps running after it is started; its work happens in
 * callbacks, not in onStartCommand.
 */
class MessageService : Service(), AMapLocationListener {

    /**
     * Created in onCreate and released in onDestroy; it stays null if onCreate never ran.
     */
    private var locationClient: AMapLocationClient? = null
    /**
     * Buffer of accepted fixes shared by onLocationChanged, which appends to it, the upload tick,
     * which reads it, and the messageType 8 handler, which is the only place that empties it.
     */
    val locations= arrayListOf<AMapLocation>()
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, normally
     * the main thread, so the ticks and their reads of locations run there.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            msg?.let {
                when(it.what){
                    UPLOAD_LOCATION -> {//上传位置
                        // Dropping any pending copy first keeps at most one UPLOAD_LOCATION tick
                        // queued, even if a tick was also posted from elsewhere.
                        removeMessages(UPLOAD_LOCATION)
                        // When the buffer is empty, the next tick is scheduled and nothing is
                        // uploaded.
                        if(locations.size==0){
                            sendEmptyMessageDelayed(UPLOAD_LOCATION,UPLOAD_LOCATION_TIME)
                            return
                        }
                        val newLocations=arrayListOf<AMapLocation>()
                        newLocations.addAll(locations)
                        val orderNo=SharePreferencesApi.getInstance(applicationContext).getString(SharePreferenceContact.USER_ORDER_NO,"")
                        val status=SharePreferencesApi.getInstance(applicationContext).getInt(SharePreferenceContact.USER_STATE,1)
                        val driverNo=SharePreferencesApi.getInstance(applicationContext).getString(
                            SharePreferenceContact.USER_ID,""
                        )
                        val accessToken=SharePreferencesApi.getInstance(applicationContext).getString(SharePreferenceContact.KEY_USER_TOKEN,"")


                        sendEmptyMessageDelayed(UPLOAD_LOCATION,UPLOAD_LOCATION_TIME)
                    }
                    UPLOAD_HEART ->{//心跳包
                        // As with the location tick, clearing before rescheduling keeps a single
                        // heartbeat chain alive.
                        removeMessages(UPLOAD_HEART)
                        // The token comes from the field set in onCreate. The first heartbeat
                        // fires UPLOAD_HEART_TIME after scheduling, so the assignment that follows
                        // the scheduling in onCreate has already run.
                        WebSocketUtils.sendHeart(accessToken)
                        // Rescheduling at the end makes this a fixed 20000 ms loop that lasts
                        // until onDestroy removes all messages.
                        sendEmptyMessageDelayed(UPLOAD_HEART,UPLOAD_HEART_TIME)
                    }
                    else -> {}
                }
            }}}

    /**
     * Accepts a fix only if it has errorCode 0, trustedLevel 1 or 2, and accuracy below 80. It
     * must also move away from the last buffered point. For example, if the buffer ends at (30.0,
     * 120.0), a fix at exactly (30.0, 120.0) is dropped. A fix at (30.001, 120.0) with accuracy 50
     * and trustedLevel 1 is appended.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        // A null callback or a non-zero errorCode is ignored silently, apart from the success log
        // that only fires on errorCode 0.
        if(location!=null){
            if (location.errorCode == 0) {
                Log.e("MessageService", "定位成功")
                // The duplicate check compares only against the last element, so a point that
                // returns to an earlier, non-adjacent position is still appended.
                if(locations.size>0){
                    val t = locations.get(locations.size-1)
                    // Exact floating-point inequality is used, so any change in either coordinate
                    // counts as movement.
                    if(t.latitude!=location.latitude || t.longitude!=location.longitude){
                        if(location.trustedLevel==1 || location.trustedLevel==2){
                            if(location.accuracy<80){
                                locations.add(location)
                            }
                        }
                    }
                }else{
                    // When the buffer is empty there is no point to compare against, so only the
                    // trust and accuracy filters apply.
                    if(location.trustedLevel==1 || location.trustedLevel==2){
                        if(location.accuracy<80){
                            locations.add(location)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returning null makes bindService unusable; callers must use startService.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The stored privacy consent feeds both AMap privacy calls, and these calls come before
        // the client is constructed, because the SDK checks these flags when a client is created.
        val isAgreePrivacy=SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).getBoolean(SharePreferenceContact.IS_AGREE_Privacy)
        AMapLocationClient.updatePrivacyAgree(applicationContext,isAgreePrivacy);
        AMapLocationClient.updatePrivacyShow(applicationContext,isAgreePrivacy, isAgreePrivacy)
        // The application context is used so the client does not hold the service itself beyond
        // its own lifetime.
        locationClient = AMapLocationClient(applicationContext)
        locationClient?.let {
            it.setLocationListener(this)
            val option = AMapLocationClientOption()
            // High-accuracy mode with address lookup off; only coordinates, accuracy and trust
            // level are read from the fixes.
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            option.isNeedAddress = false
            // Turning mock locations off means simulated fixes are not accepted by the client, on
            // top of the trustedLevel filter in onLocationChanged.
            option.setMockEnable(false)
            it.setLocationOption(option)
            //启动定位
            it.startLocation()
        }
        // Both timers start here with their full delay, so the first location tick runs after
        // 30000 ms and the first heartbeat after 20000 ms.
        handler.sendEmptyMessageDelayed(UPLOAD_LOCATION,UPLOAD_LOCATION_TIME)
        handler.sendEmptyMessageDelayed(UPLOAD_HEART,UPLOAD_HEART_TIME)
        // Read from ACCESS_TOKEN. The non-null assertion throws if the preference call returns
        // null, which would abort onCreate.
        accessToken=SharePreferencesApi.getInstance(this).getString(SharePreferenceContact.ACCESS_TOKEN,"")!!
        // Each push is parsed in turn: code 100302 first, then the header dispatch, then the
        // messageType 8 buffer clear. A JSON exception at any step skips the rest for that
        // message.
        WebSocketUtils.addOnReciveMessageListener(object : WebSocketUtils.OnReciveMessageListener{
            override fun onMessage(msg: String) {
                    // Only strings containing both braces are parsed, so plain-text frames are
                    // ignored without reaching the JSON parser.
                    if (msg.contains("{") && msg.contains("}")){
                        try {
                            val json = JSONObject(msg)
                            // A message can carry both code and header; the two blocks are
                            // independent, so both may run for one push.
                            if(json.has("code")){
                                var code=json.get("code")
                                // code is read as an untyped value, so the match only succeeds
                                // when the JSON number parses as the same boxed integer type.
                                if(code==100302){//当前是被挤下线的
                                    // Whether the app is in the foreground is captured before
                                    // loginOut, so the decision to open the login screen reflects
                                    // the state before logout.
                                    var isRuning=(applicationContext.applicationContext as CustomerApplication).isFront()
                                    BUtils.loginOut(applicationContext)
                                    // In the background the session is cleared but no screen is
                                    // opened; the user meets the login state on return.
                                    if(isRuning){
                                        var current= (applicationContext as CustomerApplication).getCurActivity()
                                        if(current!=null){
                                            // The login screen is not relaunched on top of itself
                                            // when it is already the current activity.
                                            if(!current.javaClass.simpleName.equals("LoginActivity")){
                                                val i = Intent(current, LoginActivity::class.java)
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                current?.startActivity(i)
                                            }
                                        }else{
                                            // With the app in front but no tracked current
                                            // activity, the login screen is started from the
                                            // application context.
                                            val i = Intent(applicationContext, LoginActivity::class.java)
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            applicationContext.startActivity(i)
                                        }
                                    }
                                }

                            }
                            // The bizCode dispatch needs header.bizCode and a body object.
                            // messageType is read with getInt, so a header without it throws and
                            // the message is dropped.
                            if(json.has("header")){
                                val header=json.getJSONObject("header")
                                if(header!=null){
                                    if(header.has("bizCode")){
                                        // The non-null assertions are redundant after the null
                                        // check above; getJSONObject either returns an object or
                                        // throws.
                                        val bizCode= header!!.getInt("bizCode")
                                        var messageType= header!!.getInt("messageType")//消息类型
                                        // Without a body, the bizCode handlers are skipped, but
                                        // the messageType 8 check below still runs.
                                        if(json.has("body")){
                                            val body=json.getJSONObject("body")
                                            when(bizCode){
                                                12001->{//派单消息
                                                    // Builds a dispatch-order message for the order
                                                    // screen. Each getString throws if its key is
                                                    // absent, so every listed field must be present for
                                                    // the screen to open.
                                                    var robOrder=RobOrderMessage()
                                                    var orderNo=body.getString("orderNo")
                                                    if(!TextUtils.isEmpty(orderNo)){
                                                        robOrder.orderNo=orderNo
                                                    }

                                                    var bizType=body.getString("bizType")
                                                    if(!TextUtils.isEmpty(orderNo)){
                                                        robOrder.bizType=bizType
                                                    }

                                                    var useTime=body.getString("useTime")
                                                    if(!TextUtils.isEmpty(orderNo)){
                                                        robOrder.useTime=useTime
                                                    }

                                                    var startAddr=body.getString("startAddr")
                                                    if(!TextUtils.isEmpty(orderNo)){
                                                        robOrder.startAddr=startAddr
                                                    }

                                                    var endAddr=body.getString("endAddr")
                                                    if(!TextUtils.isEmpty(orderNo)){
                                                        robOrder.endAddr=endAddr
                                                    }

                                                    var carType=body.getString("carType")
                                                    if(!TextUtils.isEmpty(orderNo)){
                                                        robOrder.carType=carType
                                                    }

                                                    var price=body.getString("price")
                                                    if(!TextUtils.isEmpty(orderNo)){
                                                        robOrder.price=price
                                                    }

                                                    // The populated order object is handed to BUtils,
                                                    // which decides how the order screen is presented.
                                                    BUtils.startToRobOrder(applicationContext,robOrder)
                                                }
                                                12004,12002->{//派单被移除
                                                    // MainActivity is refreshed only if the application
                                                    // still tracks an instance of it; the notification
                                                    // is posted either way.
                                                    var main=(applicationContext as CustomerApplication).getActivityByName("MainActivity")
                                                    if(main!=null){
                                                        (main!! as MainActivity).refershData()
                                                    }
                                                    // body is never null here, since getJSONObject
                                                    // throws rather than returning null. The same holds
                                                    // for the later body checks.
                                                    if(body!=null){
                                                        var messageContent=body.getString("messageContent")
                                                        var title=body.getString("title")
                                                        NotificationUtils.handlePaiOrder(applicationContext,title,messageContent,bizCode)
                                                    }

                                                }
                                                12003 ->{//接单状态下取消订单
                                                    if(body!=null){
                                                        // Cancellation and reassignment pushes are ignored
                                                        // unless the body names an orderNo.
                                                        if(body.has("orderNo")){
                                                            var orderNo=body.getString("orderNo")
                                                            var messageContent=body.getString("messageContent")
                                                            var title=body.getString("title")
                                                            NotificationUtils.handleCancelOrder(applicationContext,title,messageContent,orderNo,bizCode)
                                                        }
                                                    }
                                                }
                                                12005 ->{//改派订单或者开始计费
                                                    if(body!=null){
                                                        if(body.has("orderNo")){
                                                            var orderNo=body.getString("orderNo")
                                                            var messageContent=body.getString("messageContent")
                                                            var title=body.getString("title")
                                                            NotificationUtils.handleGaiPaiOrStartOrder(applicationContext,title,messageContent,orderNo,bizCode)
                                                        }
                                                    }
                                                }
                                                12006 ->{//支付成功
                                                    if(body!=null){
                                                        // Payment pushes carry their identifier under
                                                        // collectId, which is passed on in the orderNo
                                                        // position.
                                                        var orderNo=body.getString("collectId")
                                                        var messageContent=body.getString("messageContent")
                                                        var title=body.getString("title")
                                                        NotificationUtils.handlePaySuccess(applicationContext,title,messageContent,orderNo,bizCode)
                                                    }
                                                }
                                                12011 ->{//注册审核未通过
                                                    if(body!=null){
                                                        var messageContent=body.getString("messageContent")
                                                        var title=body.getString("title")
                                                        NotificationUtils.handleRegisterRefundMessage(applicationContext,title,messageContent,bizCode)
                                                    }
                                                }
                                                12012 ->{//注册审核已通过
                                                    if(body!=null){
                                                        var messageContent=body.getString("messageContent")
                                                        var title=body.getString("title")
                                                        NotificationUtils.handleRegisterPassMessage(applicationContext,title,messageContent,bizCode)
                                                    }
                                                }
                                                12013,12014 ->{//车型认证审核通过或未通过
                                                    if(body!=null){
                                                        var messageContent=body.getString("messageContent")
                                                        var title=body.getString("title")
                                                        NotificationUtils.handleCarPassOrRefundMessage(applicationContext,title,messageContent,bizCode)
                                                    }
                                                }
                                                12021 -> {
                                                    if(body!=null){
                                                        var messageContent=body.getString("messageContent")
                                                        var title=body.getString("title")
                                                        // Forced logout with a server message: same
                                                        // foreground rule as code 100302. The title, message
                                                        // and KEY_IS_LOGINOUT flag travel as extras so the
                                                        // login screen can show why.
                                                        var isRuning=(applicationContext.applicationContext as CustomerApplication).isFront()
                                                        BUtils.loginOut(applicationContext)
                                                        if(isRuning){
                                                            var current= (applicationContext as CustomerApplication).getCurActivity()
                                                            if(current!=null){
                                                                // Unlike code 100302, this path does not skip the
                                                                // relaunch when the current activity is already
                                                                // LoginActivity.
                                                                val i = Intent(current, LoginActivity::class.java)
                                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                                i.putExtra(Contact.KEY_IS_LOGINOUT,true)
                                                                i.putExtra("title",title)
                                                                i.putExtra("message",messageContent)
                                                                current?.startActivity(i)
                                                            }else{
                                                                val i = Intent(applicationContext, LoginActivity::class.java)
                                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                                i.putExtra(Contact.KEY_IS_LOGINOUT,true)
                                                                i.putExtra("title",title)
                                                                i.putExtra("message",messageContent)
                                                                applicationContext.startActivity(i)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // This runs after the bizCode handlers, so it is skipped
                                        // if one of them threw. It also needs no body.
                                        if(messageType==8){
                                            //收到类型 8 的消息时清空定位缓存
                                            locations?.clear()
                                        }


                                    }
                                }
                            }
                        }catch (e:Exception){
                            // Every parse or missing-key failure ends here, so a bad push never
                            // crashes the service.
                            e.printStackTrace()
                        }
                    }
            }
        })

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If the system kills the service, it is restarted and the last start intent is delivered
        // again, which reruns onCreate and restarts the timers and location updates.
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending tick of both types, so neither timer fires against a
        // destroyed service.
        handler.removeCallbacksAndMessages(null)
        // The socket is torn down here, but the listener registered in onCreate is not removed in
        // this code.
        WebSocketUtils.destroy()
        locationClient?.onDestroy()
    }

    /**
     * Upload interval in milliseconds, used for the first delay and every reschedule.
     */
    private val UPLOAD_LOCATION_TIME=30000L
    /**
     * Message what codes; the two must differ so that removeMessages in one branch does not cancel
     * the other timer.
     */
    private val UPLOAD_LOCATION=2222
    private val UPLOAD_HEART_TIME=20000L
    private val UPLOAD_HEART=3333
    /**
     * Filled in onCreate and read by every heartbeat; it keeps the value from service start even
     * if the stored token changes later.
     */
    private var accessToken="";
}
