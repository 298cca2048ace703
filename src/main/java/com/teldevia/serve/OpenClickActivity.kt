/*
 * Routes a message payload to an in-app web page. It reads JSON from the intent's data string or
 * its "JMessageExtra" extra, parses it into JMessageExtraBean, picks a route from the message type
 * and then closes itself.
 */
package com.teldevia.serve

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.blankj.utilcode.util.GsonUtils
import com.teldevia.serve.erp.activity.ImMessageActivity
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.model.bean.JMessageExtraBean

class OpenClickActivity : ImMessageActivity() {
    override fun getLayoutId(): Int = R.layout.activity_normal

    override fun init(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.loadingRoot).visibility = View.VISIBLE
        handleIntent()
    }

    private fun handleIntent() {
        // The extra is used only when dataString is null; an empty data string is kept, then
        // rejected below, and the activity stays open.
        val data = intent.dataString ?: intent.extras?.getString("JMessageExtra")
        if (data.isNullOrEmpty()) {
            return
        }
        val bean = GsonUtils.fromJson(data, JMessageExtraBean::class.java)
        // routeMessage returns Unit, so finish here runs only when n_extras is null. The type
        // falls back from messageType to contentType to "", and "" opens the notice list.
        bean.n_extras?.let { extras ->
            val type = extras.messageType ?: extras.contentType ?: ""
            routeMessage(type, extras)
        } ?: finish()
    }

    private fun routeMessage(type: String, extras: JMessageExtraBean.ExtrasBean) {
        when (type) {
            "WORK_NOTICE", "" -> {
                RouteNavigator.openRoute(this, "/msgIndex.html#/noticeList", "", false)
            }

            "SYSTEM", "SYSTEM_MSG" -> {
                // With messageCenterId 42 this opens systemMsgDetail?pushId=42; without an id it
                // opens the system message list.
                extras.messageCenterId?.let {
                    RouteNavigator.openRoute(this, "/msgIndex.html#/systemMsgDetail?pushId=$it", "", false)
                } ?: run {
                    RouteNavigator.openRoute(this, "/msgIndex.html#/systemMsg", "", false)
                }
            }

            "ACTIVITY" -> {
                extras.messageCenterId?.let {
                    RouteNavigator.openRoute(this, "/msgIndex.html#/activityMsgDetail?pushId=$it", "", false)
                } ?: run {
                    RouteNavigator.openRoute(this, "/msgIndex.html#/activityMsg", "", false)
                }
            }

            "SHUNT_FRIEND_USER_APPLY" -> {
                RouteNavigator.openRoute(this, "/msgIndex.html#/noticeList", "", false)
            }
        }
        // Unknown types open nothing but still close the activity.
        finish()
    }
}
