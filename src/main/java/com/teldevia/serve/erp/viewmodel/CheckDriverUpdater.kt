package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t
import com.teldevia.serve.erp.bean.CheckDriverBean

/**
 * Passes the bean to m unchanged; the parameter is non-null, so null never reaches m.
 */
fun updateCheckDriver(checkDriverBean: t<CheckDriverBean>, data: CheckDriverBean) {
    checkDriverBean.m(data)
}
