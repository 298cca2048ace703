/*
 * Base activity that subscribes itself to JMessage events while it exists, registering in onCreate
 * and unregistering in onDestroy, and logs each notification-click event it receives as JSON.
 */
package com.teldevia.serve.erp.activity

import android.os.Bundle
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.event.NotificationClickEvent
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.zs.base_library.base.BaseVmActivity

abstract class ImMessageActivity:BaseVmActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JMessageClient.registerEventReceiver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in onCreate, so a destroyed activity no
        // longer receives events.
        JMessageClient.unRegisterEventReceiver(this)
    }

    /**
     * The nullable parameter is passed straight to Gson, so a null event is logged as JSON null.
     */
    fun onEvent(event: NotificationClickEvent?) {
        LogUtils.i(Gson().toJson(event))
    }
}
