package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t
import com.teldevia.serve.erp.bean.BaseInfo

/**
 * Accepts null BaseInfo and forwards it to m without any check.
 */
fun updateBaseInfo(bean: t<BaseInfo>, data: BaseInfo?) {
    bean.m(data)
}
