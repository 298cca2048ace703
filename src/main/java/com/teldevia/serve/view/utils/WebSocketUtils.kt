/*
 * Keeps one process-wide WebSocket client that connects to a given address, passes received text
 * and open/close events to registered listeners, and sends JSON messages built here for position
 * reports, planned routes and message receipts. initWebSocket must run before anything can be
 * sent, and every send goes through sendMessage, which drops the message unless the socket is
 * open. The listener list is shared state, guarded by this object's lock in the add, remove and
 * clear methods and in the copy taken before messages are dispatched. After a close the client
 * reconnects five seconds later unless destroy has switched off isAutoReConnect. destroy also
 * drops the client so that a later initWebSocket can build a new one.
 */
package com.teldevia.serve.view.utils

import android.text.TextUtils
import android.util.Log
import com.amap.api.maps.model.LatLng
import com.amap.api.trace.TraceLocation
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.teldevia.serve.AppFlags
import com.teldevia.serve.view.CustomerApplication
import java.net.URI
import java.util.Date
import me.jessyan.autosize.utils.LogUtils
import org.java_websocket.WebSocket
import org.java_websocket.WebSocketImpl
import org.java_websocket.client.WebSocketClient
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake

/**
 * 说明：处理websocket长连接
 */
object WebSocketUtils {
    /**
     * Null until initWebSocket builds a client and again after destroy; while it is non-null,
     * further initWebSocket calls return at once, so changing the address needs destroy first.
     */
    var webSocketClient: WebSocketClient? = null

    /**
     * Adding or removing listeners from inside a listener callback makes the onOpen and onClose dispatch loops throw
     * ConcurrentModificationException.
     */
    private var onReciveMessageListeners = ArrayList<OnReciveMessageListener>()

    @Synchronized
    fun addOnReciveMessageListener(onReciveMessageListener: OnReciveMessageListener) {
        // Duplicates are allowed, so the same listener added twice receives every event twice.
        onReciveMessageListeners.add(onReciveMessageListener)
    }

    @Synchronized
    fun removeOnReciveMessageListener(onReciveMessageListener: OnReciveMessageListener) {
        // remove takes out only the first matching entry, so a listener added twice stays
        // registered once after one call.
        if (onReciveMessageListeners.contains(onReciveMessageListener)) {
            onReciveMessageListeners.remove(onReciveMessageListener)
        }
    }

    @Synchronized
    fun clearOnReciveMessageListener() {
        val isEmpty = onReciveMessageListeners.isEmpty()
        if (!isEmpty) {
            onReciveMessageListeners.clear()
        }
    }


    /**
     * 初始化websocket连接
     */

    fun initWebSocket(address: String) {
        try {
            // Guards against opening a second connection alongside the one already held.
            if (webSocketClient != null) {
                return
            }
            LogUtils.e("webSocket 连接地址$address")
            // If URI parsing or construction throws, the catch below leaves webSocketClient null,
            // and the safe calls after the try do nothing.
            webSocketClient = object : WebSocketClient(URI(address)) {
                override fun onOpen(handshakedata: ServerHandshake?) {
                    if (AppFlags.isDebugEnabled)
                        WriteUtils.writeData("\n" + TimeUtils.converChinaHMS(Date(System.currentTimeMillis())) + " socket 连接上了")

                    if (!onReciveMessageListeners.isEmpty()) {
                        for (onReciveMessageListener in onReciveMessageListeners) {
                            onReciveMessageListener.onMessage("onOpen")
                        }
                    }

                }

                override fun onWebsocketPong(conn: WebSocket?, f: Framedata?) {
                    Log.e("teldevia", "websocket onWebsocketPong")
                    super.onWebsocketPong(conn, f)
                }


                override fun onWebsocketPing(conn: WebSocket?, f: Framedata?) {
                    Log.e("teldevia", "websocket onWebsocketPing")

                    super.onWebsocketPing(conn, f)
                }


                override fun onClosing(code: Int, reason: String?, remote: Boolean) {
                    super.onClosing(code, reason, remote)
                    Log.e("teldevia", "websocket onClosing")


                }

                override fun onCloseInitiated(code: Int, reason: String?) {
                    super.onCloseInitiated(code, reason)

                    Log.e("teldevia", "websocket onCloseInitiated")

                }

                override fun onWebsocketClosing(conn: WebSocket?, code: Int, reason: String?, remote: Boolean) {
                    super.onWebsocketClosing(conn, code, reason, remote)
                    Log.e("teldevia", "websocket onWebsocketClosing" + reason + code)

                }

                override fun connect() {
                    super.connect()

                    Log.e("teldevia", "websocket connect")

                }


                override fun reconnect() {
                    super.reconnect()
                    Log.e("teldevia", "websocket reconnect")

                }


                override fun onClose(code: Int, reason: String?, remote: Boolean) {
                    if (!onReciveMessageListeners.isEmpty()) {
                        for (onReciveMessageListener in onReciveMessageListeners) {
                            onReciveMessageListener.onMessage("onClose")
                        }
                    }
                    if (AppFlags.isDebugEnabled)
                        WriteUtils.writeData("\n" + TimeUtils.converChinaHMS(Date(System.currentTimeMillis())) + " socket 断开了")
                    // destroy sets the flag to false before closing, so a manual shutdown skips
                    // this scheduled reconnect.
                    if (isAutoReConnect) {
                        Log.e("teldevia", "websocket close")

                        // 5秒后重连
                        ThreadUtils.addTask {
                            try {
                                // Runs on the task thread from ThreadUtils, so the five-second
                                // wait does not block the socket's own thread.
                                Thread.sleep(5000)
                                // Reads the field at run time, so if destroy has cleared it in the
                                // meantime the safe call does nothing.
                                webSocketClient?.reconnect()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Re-arms auto-reconnect after every close, so one destroy suppresses only the
                    // close it triggers and a client built later will reconnect again.
                    isAutoReConnect = true

                }

                // Locks the anonymous client itself, so onMessage calls on this client run one
                // after another.
                @Synchronized
                override fun onMessage(message: String?) {
                    Log.e("teldevia", "websocket message:" + message)
                    // Null and empty frames are dropped here, which is why message!! below cannot
                    // fail.
                    if (!TextUtils.isEmpty(message)) {
                        // Copies the list under the same lock as the add and remove methods, so
                        // listeners may register or unregister from inside this callback without
                        // disturbing the loop.
                        val listeners = synchronized(WebSocketUtils) { ArrayList(onReciveMessageListeners) }
                        if (!listeners.isEmpty()) {
                            for (onReciveMessageListener in listeners) {
                                onReciveMessageListener.onMessage(message!!)
                            }
                        }
                    }
                }

                override fun onError(ex: Exception?) {
                    ex!!.printStackTrace()

                    Log.e("teldevia", "websocket error:" + ex.printStackTrace())


                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        WebSocketImpl.DEBUG = true
        // In the Java-WebSocket library this value is in seconds; the client pings periodically
        // and closes the connection if no pong comes back within that interval, which then leads
        // into onClose and the reconnect path.
        webSocketClient?.setConnectionLostTimeout(20)
        webSocketClient?.connect()


    }

    /**
     * 是否自动重连
     */
    var isAutoReConnect = true


    /**
     * 发送消息
     */
    fun sendMessage(message: String) {
        try {
            // No queue exists; anything sent while disconnected or before the handshake finishes
            // is discarded silently, and send failures are only printed.
            if (webSocketClient != null && webSocketClient!!.isOpen) {
                webSocketClient!!.send(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 暂不发送心跳包
     */
    fun sendHeart(userToken: String) {
    }

    /**
     * Increases only when debug logging is on, so it numbers the logged reports rather than every
     * report sent.
     */
    var count = 1

    /**
     * Builds a header/body envelope with bizCode 12101 and sends it once for the whole batch of
     * locations. Order number, route id and route state come from shared preferences, not from the
     * parameters.
     */
    fun sendLocations(userToken: String, locations: ArrayList<TraceLocation>, driverId: String, orderNo: String?, driverState: Int) {
        val context = CustomerApplication.instance.applicationContext

        val currentOrderNo = SharePreferencesApi.getInstance(context).getString(SharePreferenceContact.CURRENT_ORDER_NO, "")
        val taskTrip = SharePreferencesApi.getInstance(CustomerApplication.instance.getApplicationContext()).getString(SharePreferenceContact.CURRENT_TASK_TRIP, "")
        val etaskId = SharePreferencesApi.getInstance(CustomerApplication.instance.getApplicationContext()).getString(SharePreferenceContact.CURRENT_TASK_ID, "")


        Log.e("teldevia", "===========发送位置信息")

        val msgJson = JsonObject()
        val headerJson = JsonObject()
        headerJson.addProperty("crcCode", 3405709824L)
        headerJson.addProperty("sessionId", userToken)
        headerJson.addProperty("messageType", 5)
        headerJson.addProperty("clientType", 5)
        headerJson.addProperty("bizCode", 12101)

        msgJson.add("header", headerJson)


        val firstJsonArray = JsonArray()

        for (tl in locations) {
            val locationItem = JsonObject()
            // Coordinates are sent as strings, while bearing, speed and gpsTime stay numeric JSON
            // values; altitude is always an empty string.
            locationItem.addProperty("lng", tl.longitude.toString())
            locationItem.addProperty("lat", tl.latitude.toString())
            locationItem.addProperty("bearing", tl.bearing)
            locationItem.addProperty("altitude", "")
            locationItem.addProperty("speed", tl.speed)
            // Each TraceLocation becomes one array entry in input order; an empty list still sends
            // a message with an empty positionInfo array.
            locationItem.addProperty("gpsTime", tl.getTime())
            firstJsonArray.add(locationItem)
        }

        val bodyJson = JsonObject()
        bodyJson.add("positionInfo", firstJsonArray)
        bodyJson.addProperty("userId", driverId)
        bodyJson.addProperty("role", 1)
        bodyJson.addProperty("stat", driverState)
        if (!TextUtils.isEmpty(currentOrderNo)) {
            bodyJson.addProperty("orderNo", currentOrderNo)
        }

        if (!TextUtils.isEmpty(currentOrderNo)) {
            bodyJson.addProperty("orderNo", currentOrderNo)
        }
        // Optional keys are added only when the stored preference is non-empty, so with no active
        // task the body carries just positionInfo, userId, role and stat.
        if (!TextUtils.isEmpty(etaskId)) {
            bodyJson.addProperty("routeId", etaskId)
        }
        if (!TextUtils.isEmpty(taskTrip)) {
            bodyJson.addProperty("routeState", taskTrip)
        }

        msgJson.add("body", bodyJson)


        val message = msgJson.toString()
        sendMessage(message)
        System.currentTimeMillis()
        if (AppFlags.isDebugEnabled) {
            WriteUtils.writeData("\n" + TimeUtils.converChinaHMS(Date(System.currentTimeMillis())) + "第" + count + "次上报地址:" + firstJsonArray)
            WriteUtils.writeData("\n" + TimeUtils.converChinaHMS(Date(System.currentTimeMillis())) + "第" + count + "次上报的所有信息:" + msgJson)
            count++
        }
    }


    /**
     * Uses the same envelope as sendLocations but with bizCode 12103. Only lng and lat carry data;
     * bearing, altitude, speed and gpsTime are empty strings for every point.
     */
    fun sendPlannedLine(userToken: String, locations: ArrayList<LatLng>, driverId: String, orderNo: String?, driverState: Int) {
        Log.e("teldevia", "===========发送司机规划路径")
        val msgJson = JsonObject()
        val headerJson = JsonObject()
        headerJson.addProperty("crcCode", 3405709824L)
        headerJson.addProperty("sessionId", userToken)
        headerJson.addProperty("messageType", 5)
        headerJson.addProperty("clientType", 5)
        headerJson.addProperty("bizCode", 12103)
        msgJson.add("header", headerJson)

        val firstJsonArray = JsonArray()

        for (latLng in locations) {
            val locationItem = JsonObject()
            locationItem.addProperty("lng", latLng.longitude.toString())
            locationItem.addProperty("lat", latLng.latitude.toString())
            locationItem.addProperty("bearing", "")
            locationItem.addProperty("altitude", "")
            locationItem.addProperty("speed", "")
            locationItem.addProperty("gpsTime", "")
            firstJsonArray.add(locationItem)
        }
        val bodyJson = JsonObject()
        bodyJson.add("positionInfo", firstJsonArray)
        bodyJson.addProperty("userId", driverId)
        bodyJson.addProperty("role", 1)
        bodyJson.addProperty("stat", driverState)
        // Unlike sendLocations, the order number here comes from the caller and is omitted when it
        // is null or empty.
        if (!TextUtils.isEmpty(orderNo)) {
            bodyJson.addProperty("orderNo", orderNo)
        }

        msgJson.add("body", bodyJson)


        val message = msgJson.toString()
        sendMessage(message)
    }

    /**
     * Sends a messageType 7 envelope with no bizCode, echoing the given msgId in the body. The
     * session token is read from preferences and falls back to an empty string.
     */
    fun SignForMessage(msgId: String) {
        val mContext = CustomerApplication.instance.applicationContext
        val userToken = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.KEY_USER_TOKEN, "")
        val msgJson = JsonObject()
        val headerJson = JsonObject()
        headerJson.addProperty("crcCode", 3405709824L)
        headerJson.addProperty("sessionId", userToken)
        headerJson.addProperty("messageType", 7)
        headerJson.addProperty("clientType", 5)

        msgJson.add("header", headerJson)

        val bodyJson = JsonObject()
        bodyJson.addProperty("msgId", msgId)
        msgJson.add("body", bodyJson)

        val message = msgJson.toString()
        sendMessage(message)
    }


    /**
     * 手动注销连接
     */
    fun destroy() {
        // Clears the stored driver token before the connection is torn down.
        SharePreferencesApi.getInstance(CustomerApplication.instance).setString(SharePreferenceContact.DRIVER_USE_TOKEN, "")

        // Must be set before close() so that the onClose callback it causes does not schedule a
        // reconnect.
        isAutoReConnect = false
        LogUtils.e("websocket 手动销毁")

        try {
            if (webSocketClient != null) {
                webSocketClient?.close()
                // Clearing the field lets a later initWebSocket create a fresh client instead of
                // returning early.
                webSocketClient = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    interface OnReciveMessageListener {
        /**
         * Receives server text frames as well as the literal strings "onOpen" and "onClose", so
         * implementations have to tell those two apart from real payloads.
         */
        fun onMessage(msg: String)
    }
}
