/*
 * Creating an instance registers it with JMessageClient at once. It then rebuilds a
 * JMessageExtraBean from the tapped message's string extras and serialises it with Gson for the
 * activity it opens.
 */
package com.teldevia.serve.im

import android.content.Context
import android.content.Intent
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.event.NotificationClickEvent
import com.google.gson.Gson
import com.teldevia.serve.JMessageOpenClickActivity
import com.teldevia.serve.model.bean.JMessageExtraBean

/**
 * Registers itself for JMessage events; a tapped chat notification opens the chat with its
 * sender through JMessageOpenClickActivity (the extras are the ones ChatActivity.sendJiMessage sets).
 */
class NotificationClickEventReceiver(private val context: Context) {

    init {
        JMessageClient.registerEventReceiver(this)
    }

    fun onEvent(event: NotificationClickEvent) {
        val content = event.message.content
        val extrasBean = JMessageExtraBean.ExtrasBean()
        extrasBean.messageType = content.getStringExtra("messageType")
        extrasBean.messageCenterId = content.getStringExtra("messageCenterId")
        val extraBean = JMessageExtraBean()
        extraBean.n_extras = extrasBean
        val intent = Intent(context, JMessageOpenClickActivity::class.java)
        intent.putExtra("JMessageExtra", Gson().toJson(extraBean))
        // Needed because the stored Context need not be an Activity, and starting an activity from
        // a non-Activity context requires a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
