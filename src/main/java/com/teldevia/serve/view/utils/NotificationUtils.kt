/*
 * Posts status-bar notifications for server messages that carry a biz code. Each handle method
 * packs the biz code, and for some an order number, into an Intent aimed at MessageReciver and
 * passes it to sendNotificationMsg2, which wraps it in a broadcast PendingIntent.
 * sendNotificationMsg builds the same notification but opens an activity on tap. Both send methods
 * first ensure the shared channel exists on API 26 and later. They then post under notification id
 * 1 and PendingIntent request code 1511, so each new message replaces the one on show along with
 * its tap target. Some handlers also start MusicUtil or post an EventBus event.
 */
package com.teldevia.serve.view.utils

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import com.teldevia.serve.view.MessageReciver
import com.teldevia.serve.view.event.PaySucessEvent
import com.wang.avi.R
import org.greenrobot.eventbus.EventBus

@SuppressLint("NewApi")
object NotificationUtils {
    // Messages are posted under id 1, so the one on show is cancelled under it.
    const val NOTIFICATION_TRAVEL = 1

    //创建Notification channel
    fun createNotificationChannel(mContext: Context, channelId: String, channelName: String, importance: Int) {
        // NotificationChannel exists only from API 26, and this method has no version check of its
        // own, so callers must guard it as both send methods do. Creating a channel whose id
        // already exists is allowed, which is why it can run before every post.
        val channel = NotificationChannel(channelId, channelName, importance)
        val notificationManager = mContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
    
    fun sendNotificationMsg(msg: String?, title: String?, ticker: String?, mContext: Context, data: Intent?) {
        //通知渠道的Id
        val id = "teldevia"
        // Both send methods share channel id "teldevia", so the DEFAULT and HIGH importance values
        // end up on one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(mContext, id, "深驾通知", NotificationManager.IMPORTANCE_DEFAULT)
        }
        Log.e("teldevia", "发送通知")
        val notificationManager = mContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel id passed here is ignored by NotificationCompat on versions below API 26.
        val notification = NotificationCompat.Builder(mContext, id)
        notification.setWhen(System.currentTimeMillis())
        notification.setSmallIcon(com.teldevia.serve.R.mipmap.ic_launcher)
        notification.setLargeIcon(BitmapFactory.decodeResource(mContext.resources, com.teldevia.serve.R.mipmap.ic_launcher))
        notification.setAutoCancel(true)
        // Only the default sound is requested, not default vibration or lights.
        notification.setDefaults(Notification.DEFAULT_SOUND)
        if (!TextUtils.isEmpty(msg)) {
            notification.setContentText(msg)
        }
        if (data != null) {
            // Reusing request code 1511 with FLAG_UPDATE_CURRENT makes Android update the existing
            // matching PendingIntent's extras in place, so a tap delivers the newest data rather
            // than an older message's.
            val `in` = PendingIntent.getActivity(mContext, 1511, data, PendingIntent.FLAG_UPDATE_CURRENT)
            notification.setContentIntent(`in`)
        }
        if (!TextUtils.isEmpty(ticker)) {
            notification.setTicker(ticker)
        }
        if (!TextUtils.isEmpty(title)) {
            notification.setContentTitle(title)
        } else {
            // A null or empty title falls back to the app_name string, resolved through the R
            // class imported from com.wang.avi.
            notification.setContentTitle(mContext.getString(R.string.app_name))
        }
        
        
        // With a fixed id, a second call replaces the notification from the first instead of
        // adding a new one.
        notificationManager.notify(1, notification.build())
    }
    
    /**
     * Differs from sendNotificationMsg only in the HIGH importance it requests and in sending data
     * as a broadcast when tapped instead of starting an activity.
     */
    fun sendNotificationMsg2(msg: String?, title: String?, ticker: String?, mContext: Context, data: Intent?) {
        //通知渠道的Id
        val id = "teldevia"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(mContext, id, "深驾通知", NotificationManager.IMPORTANCE_HIGH)
        }
        Log.e("teldevia", "发送通知")
        val notificationManager = mContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notification = NotificationCompat.Builder(mContext, id)
        notification.setWhen(System.currentTimeMillis())
        notification.setSmallIcon(com.teldevia.serve.R.mipmap.ic_launcher)
        notification.setLargeIcon(BitmapFactory.decodeResource(mContext.resources, com.teldevia.serve.R.mipmap.ic_launcher))
        notification.setAutoCancel(true)
        notification.setDefaults(Notification.DEFAULT_SOUND)
        if (!TextUtils.isEmpty(msg)) {
            notification.setContentText(msg)
        }
        if (data != null) {
            val `in` = PendingIntent.getBroadcast(mContext, 1511, data, PendingIntent.FLAG_UPDATE_CURRENT)
            notification.setContentIntent(`in`)
        }
        if (!TextUtils.isEmpty(ticker)) {
            notification.setTicker(ticker)
        }
        if (!TextUtils.isEmpty(title)) {
            notification.setContentTitle(title)
        } else {
            notification.setContentTitle(mContext.getString(R.string.app_name))
        }
        
        
        notificationManager.notify(1, notification.build())
    }
    
    /**
     * Like the handlers below, it passes msg as both text and ticker. For example, a null title
     * with msg "x" shows the app name as title and "x" as text and ticker.
     */
    fun handlePaiOrder(
        mContext: Context,
        title: String?,
        msg: String,
        bizCode: Int,
    ) {
        val data = Intent(mContext, MessageReciver::class.java)
        data.putExtra(Contact.KEY_BIZ_CODE, bizCode)
        sendNotificationMsg2(msg, title, msg, mContext, data)
        // Music starts only for biz code 12002; any other code gets just the notification with its
        // default sound.
        if(bizCode==12002){
            MusicUtil.startMusic(mContext)
        }
    }
    
    
    fun handleCancelOrder(
        mContext: Context,
        title: String?,
        msg: String,
        orderNo: String,
        bizCode: Int,
    ) {
        val data = Intent(mContext, MessageReciver::class.java)
        data.putExtra(Contact.KEY_BIZ_CODE, bizCode)
        data.putExtra(Contact.KEY_ORDER_ID, orderNo)
        sendNotificationMsg2(msg, title, msg, mContext, data)
    }
    
    fun handleGaiPaiOrStartOrder(
        mContext: Context,
        title: String?,
        msg: String,
        orderNo: String,
        bizCode: Int,
    ) {
        val data = Intent(mContext, MessageReciver::class.java)
        data.putExtra(Contact.KEY_BIZ_CODE, bizCode)
        data.putExtra(Contact.KEY_ORDER_ID, orderNo)
        sendNotificationMsg2(msg, title, msg, mContext, data)
        // Unlike handlePaiOrder, this always starts the music, whatever the biz code.
        MusicUtil.startMusic(mContext)
    }
    
    fun handlePaySuccess(
        mContext: Context,
        title: String?,
        msg: String,
        orderNo: String,
        bizCode: Int,
    ) {
        // The event goes to the default EventBus before the notification is built, so subscribers
        // get the order number first.
        EventBus.getDefault().post(PaySucessEvent(orderNo))
        val data = Intent(mContext, MessageReciver::class.java)
        data.putExtra(Contact.KEY_BIZ_CODE, bizCode)
        data.putExtra(Contact.KEY_ORDER_ID, orderNo)
        sendNotificationMsg2(msg, title, msg, mContext, data)
    }
    
    fun handleRegisterRefundMessage(
        mContext: Context,
        title: String?,
        msg: String,
        bizCode: Int,
    ) {
        val data = Intent(mContext, MessageReciver::class.java)
        data.putExtra(Contact.KEY_BIZ_CODE, bizCode)
        // The message text travels both as notification text and under the "liyou" extra, so the
        // receiver can read it from the intent.
        data.putExtra("liyou",msg)
        sendNotificationMsg2(msg, title, msg, mContext, data)
    }
    
    fun handleRegisterPassMessage(
        mContext: Context,
        title: String?,
        msg: String,
        bizCode: Int,
    ) {
        val data = Intent(mContext, MessageReciver::class.java)
        data.putExtra(Contact.KEY_BIZ_CODE, bizCode)
        sendNotificationMsg2(msg, title, msg, mContext, data)
    }
    
    fun handleCarPassOrRefundMessage(
        mContext: Context,
        title: String?,
        msg: String,
        bizCode: Int,
    ) {
        val data = Intent(mContext, MessageReciver::class.java)
        data.putExtra(Contact.KEY_BIZ_CODE, bizCode)
        sendNotificationMsg2(msg, title, msg, mContext, data)
    }
}
