/*
 * Keeps pending alias requests in a SparseArray keyed by the sequence sent to JPush, and the
 * on*Result methods remove entries by the answer's sequence. A timed-out or busy alias answer
 * instead posts the same request again on the main looper after a delay. The private constructor
 * leaves one shared instance, so requests and answers meet in one map.
 */
package com.teldevia.serve.jpush

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage

/**
 * Sets and deletes the JPush alias. Each request is kept under its sequence until JPush answers;
 * a request that failed on a timeout or a busy SDK is sent again a minute later.
 */
class JPushHelper private constructor() {

    /**
     * action: ACTION_SET (2) or ACTION_DELETE (3); only alias actions are handled.
     */
    class TagAliasBean {
        var action: Int = 0
        var isAliasAction: Boolean = false
        var alias: String? = null
    }

    private val requests = SparseArray<TagAliasBean>()
    private val handler = Handler(Looper.getMainLooper())

    fun sendTagAlias(context: Context, sequence: Int, tagAliasBean: TagAliasBean) {
        // Stored before sending so the answer, whenever it comes back, finds the request.
        requests.put(sequence, tagAliasBean)
        handleAction(context, sequence, tagAliasBean)
    }

    fun handleAction(context: Context, sequence: Int, tagAliasBean: TagAliasBean) {
        // Non-alias requests are stored but not sent.
        if (!tagAliasBean.isAliasAction) {
            return
        }
        when (tagAliasBean.action) {
            ACTION_SET -> JPushInterface.setAlias(context, sequence, tagAliasBean.alias)
            // Any other action value sends nothing.
            ACTION_DELETE -> JPushInterface.deleteAlias(context, sequence)
        }
    }

    fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        requests.remove(jPushMessage.sequence)
    }

    fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        requests.remove(jPushMessage.sequence)
    }

    fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        val sequence = jPushMessage.sequence
        val bean = requests.get(sequence)
        if (bean != null && (jPushMessage.errorCode == ERROR_TIMEOUT || jPushMessage.errorCode == ERROR_BUSY)) {
            // The delayed task holds the application context, not the caller's, for the minute it
            // waits.
            val appContext = context.applicationContext
            // The entry stays under its sequence, so each further timeout schedules another retry.
            handler.postDelayed({ handleAction(appContext, sequence, bean) }, RETRY_DELAY)
        } else {
            requests.remove(sequence)
        }
    }

    fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        requests.remove(jPushMessage.sequence)
    }

    companion object {
        const val ACTION_SET = 2
        const val ACTION_DELETE = 3
        private const val ERROR_TIMEOUT = 6002
        private const val ERROR_BUSY = 6014
        private const val RETRY_DELAY = 60 * 1000L

        private val instance = JPushHelper()

        fun getInstance(): JPushHelper = instance
    }
}
