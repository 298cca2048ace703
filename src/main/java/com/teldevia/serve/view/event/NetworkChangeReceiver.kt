package com.teldevia.serve.view.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.teldevia.serve.view.utils.NetWorkUtils
import org.greenrobot.eventbus.EventBus

/**
 * Posts a NetworkChangeEvent with the new state on every connectivity change.
 */
class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        EventBus.getDefault().post(NetworkChangeEvent(NetWorkUtils.isConnectionNetwork(context)))
    }
}
