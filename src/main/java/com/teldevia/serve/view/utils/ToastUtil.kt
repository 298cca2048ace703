package com.teldevia.serve.view.utils

import android.content.Context
import android.text.TextUtils
import d.h.a.j

object ToastUtil {
    fun showShortToast(msg: String, mContext: Context) {
        // Empty messages are dropped and nothing is shown.
        if (TextUtils.isEmpty(msg)) {
            return
        } else {
            j.m(msg)
        }
    }
    fun showShortToast(msgId: Int, mContext: Context) {
        j.l(msgId)
    }

    fun showLongToast(msg: String, mContext: Context) {
        if (TextUtils.isEmpty(msg)) {
            return
        } else {
            j.m(msg)
        }
    }

    fun showLongToast(msgId: Int, mContext: Context) {
        j.l(msgId)
    }
}
