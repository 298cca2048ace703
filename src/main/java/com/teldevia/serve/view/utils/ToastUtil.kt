/*
 * Forwards toast requests to ToastUtils.show. The text overloads first drop empty messages, the
 * resource-id overloads pass straight through, and the short and long variants make the same call.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.text.TextUtils
import ui.toast.util.ToastUtils

object ToastUtil {
    fun showShortToast(msg: String, mContext: Context) {
        if (TextUtils.isEmpty(msg)) {
            return
        } else {
            ToastUtils.show(msg)
        }
    }
    fun showShortToast(msgId: Int, mContext: Context) {
        ToastUtils.show(msgId)
    }

    fun showLongToast(msg: String, mContext: Context) {
        if (TextUtils.isEmpty(msg)) {
            return
        } else {
            ToastUtils.show(msg)
        }
    }

    fun showLongToast(msgId: Int, mContext: Context) {
        ToastUtils.show(msgId)
    }
}
