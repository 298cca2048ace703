/*
 * Receives JPush callbacks and turns them into app behaviour. Each custom message or arrived
 * notification increments the app-wide push counter, refreshes the launcher badge on one device
 * brand, and posts a ReceiveMessageEvent carrying the message as JSON on the default EventBus. A
 * tapped notification is routed at once when the app is in the foreground; otherwise the app is
 * relaunched with the JSON attached under notifyJson. Routing parses the notification extras,
 * prefers messageType over contentType, and picks either the IM click screen or a generic click
 * screen. Tag, alias, mobile-number and tag-check results are forwarded to JPushHelper.
 */
package com.teldevia.serve.jpush

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.teldevia.serve.JMessageOpenClickActivity
import com.teldevia.serve.OpenClickActivity
import com.teldevia.serve.erp.bean.NotifyMessageBean
import com.teldevia.serve.model.bean.JMessageExtraBean
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.event.ReceiveMessageEvent
import com.teldevia.serve.view.utils.GoSettingUtil
import com.zs.base_library.base.BaseVmActivity
import org.greenrobot.eventbus.EventBus

/**
 * 自定义 JPush 消息接收器
 */
class PushMessageReceiver : JPushMessageReceiver() {

    companion object {
        /**
         * 设置角标
         *
         * @param mContext
         * @param messageCount
         */
        fun setBadgeCount(mContext: Context, messageCount: Int) {
            // The bundle names the package, the activity whose icon carries the badge, and the
            // count for the provider's change_badge call.
            val bundle = Bundle()
            bundle.putString("package", "com.teldevia.serve")
            bundle.putString("class", "com.teldevia.serve.view.LoadActivity")
            bundle.putInt("badgenumber", messageCount)
            // Called only after the device check in updateBadge, because this content URI belongs
            // to one specific launcher.
            mContext.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)
        }
    }


    override fun onMessage(context: Context, customMessage: CustomMessage) {
        LogUtils.i("[onMessage] $customMessage")
        // The counter is incremented before PUSH_MESSAGE_COUNT is read, so the badge shows the new
        // total; for example, a count of 4 becomes 5.
        CustomerApplication.addMessageCount()
        updateBadge(context, CustomerApplication.PUSH_MESSAGE_COUNT)
        handleCustomMessage(context, customMessage)
        // If JSON serialization throws, a bare event is still posted, so subscribers learn that
        // something arrived.
        try {
            postReceiveEvent(Gson().toJson(customMessage))
        }catch (e:Exception){
            postReceiveEvent(null)
            LogUtils.e("发送消息失败")
        }
    }

    /**
     * 点击通知
     *
     * @param context
     * @param message
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        LogUtils.i("[onNotifyMessageOpened] $message")

        // In the foreground, the notification is routed immediately from its JSON; in the
        // background, routing is left to the relaunched app.
        if (BaseVmActivity.isAppFront) {
            val infoJson = Gson().toJson(message)
            handleNotifyJson(context, infoJson)
        } else {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            launchIntent?.apply {
                putExtra("notifyJson", Gson().toJson(message))
                // NEW_TASK together with CLEAR_TASK discards any existing task, so the app starts
                // again from its launcher activity with notifyJson attached.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(launchIntent)
        }
    }

    private fun updateBadge(mContext: Context, count: Int) {
        if (GoSettingUtil.isHuawei()) {
            setBadgeCount(mContext, count)
        }
    }

    /**
     * 点击通知后的跳转处理
     * @param context
     * @param jsonInfo
     */
    private fun handleNotifyJson(context: Context, jsonInfo: String) {
        // The notification is serialized in onNotifyMessageOpened and parsed here into
        // NotifyMessageBean. Its notificationExtras field is then parsed a second time; if that
        // yields null, nothing is routed.
        val messageBean = Gson().fromJson(jsonInfo, NotifyMessageBean::class.java)
        val notificationExtras: NotifyMessageBean.NotificationExtrasBean = Gson().fromJson(messageBean.notificationExtras, NotifyMessageBean.NotificationExtrasBean::class.java) ?: return
        val extraBean = JMessageExtraBean()
        val extrasBean = JMessageExtraBean.ExtrasBean()
        extrasBean.contentType = notificationExtras.contentType
        extrasBean.messageType = notificationExtras.messageType
        extrasBean.messageCenterId = notificationExtras.messageCenterId
        extraBean.n_extras = extrasBean

        // messageType wins; contentType is used only when messageType is null, and nothing happens
        // when both are null.
        notificationExtras.messageType?.let {
            dispatchMessageType(context, it, extraBean)
        } ?: notificationExtras.contentType?.let {
            dispatchMessageType(context, it, extraBean)
        }
    }

    /**
     * 根据消息类型做对应处理
     */
    private fun dispatchMessageType(context: Context, type: String, extraBean: JMessageExtraBean) {
        // IM messages are opened from the app's current activity, while every other type starts
        // from the receiver context with NEW_TASK.
        val curActivity = CustomerApplication.instance.getCurActivity()
        when (type) {
            "SEND_IM_MESSAGE" -> {
                val intent = Intent(curActivity, JMessageOpenClickActivity::class.java)
                intent.putExtra("JMessageExtra", Gson().toJson(extraBean))
                curActivity?.startActivity(intent)
            }
            else -> {
                val intent = Intent(context, OpenClickActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("JMessageExtra", Gson().toJson(extraBean))
                context.startActivity(intent)
            }
        }
    }

    fun postReceiveEvent(json: String?) {
        val event = ReceiveMessageEvent()
        // Null or empty JSON leaves event.message unset, which is how the failure paths post a
        // bare event.
        if (!TextUtils.isEmpty(json)) {
            event.message = json
        }
        EventBus.getDefault().post(event)
    }

    override fun onMultiActionClicked(context: Context, intent: Intent) {
        LogUtils.i("[onMultiActionClicked] 用户点击了通知栏按钮")
        // Reads the extra attached to the tapped notification button; the branches below only log
        // which button it was.
        val nActionExtra = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            LogUtils.i("ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }
        when (nActionExtra) {
            "my_extra1" -> LogUtils.i("[onMultiActionClicked] 用户点击通知栏按钮一")
            "my_extra2" -> LogUtils.i("[onMultiActionClicked] 用户点击通知栏按钮二")
            "my_extra3" -> LogUtils.i("[onMultiActionClicked] 用户点击通知栏按钮三")
            else -> LogUtils.i("[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    /**
     * 通知到达
     *
     * @param context
     * @param message
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        // Applies the same counting, badge and event steps as onMessage to notifications that
        // arrive.
        CustomerApplication.addMessageCount()
        updateBadge(context, CustomerApplication.PUSH_MESSAGE_COUNT)
        LogUtils.i(Gson().toJson(message))
        try {
            postReceiveEvent(Gson().toJson(message))  //发送推送消息事件
        }catch (e:Exception){
            postReceiveEvent(null) //发送消息
            LogUtils.e("发送消息失败")
        }
    }

    /**
     * 通知清除
     *
     * @param context
     * @param message
     */
    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        LogUtils.i("[onNotifyMessageDismiss] $message")
    }

    override fun onRegister(context: Context, registrationId: String) {
        LogUtils.i("[onRegister] $registrationId")
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
        LogUtils.i("[onConnected] $isConnected")
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        LogUtils.i("[onCommandResult] $cmdMessage")
    }

    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        // The helper receives each result before the superclass default runs; the three overrides
        // below follow the same order.
        JPushHelper.getInstance().onTagOperatorResult(context,jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        JPushHelper.getInstance().onCheckTagOperatorResult(context,jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        JPushHelper.getInstance().onAliasOperatorResult(context,jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        JPushHelper.getInstance().onMobileNumberOperatorResult(context,jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    /**
     * 处理自定义透传消息
     *
     * @param context       上下文对象
     * @param customMessage 自定义消息
     */
    private fun handleCustomMessage(context: Context, customMessage: CustomMessage) {
    }

    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
        LogUtils.i("[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }
}
