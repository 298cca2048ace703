/*
 * Shows a report-success toast on every BaseInfo emission, ignoring the value, even when it is
 * null.
 */
package com.teldevia.serve.myIm

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.teldevia.serve.erp.bean.BaseInfo

/**
 * 举报好友
 */
object ReportFriendObserver : Observer<BaseInfo> {
    override fun onChanged(t: BaseInfo?) {
        ToastUtils.showShort("举报好友成功!")
    }
}
