/*
 * Sets a CheckDriverBean on the LiveData; setValue has to be called on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.CheckDriverBean

fun updateCheckDriver(checkDriverBean: MutableLiveData<CheckDriverBean>, data: CheckDriverBean) {
    checkDriverBean.setValue(data)
}
