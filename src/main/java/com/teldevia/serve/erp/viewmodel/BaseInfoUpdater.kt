/*
 * Pushes a BaseInfo, or null, into the given LiveData through setValue.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.BaseInfo

fun updateBaseInfo(bean: MutableLiveData<BaseInfo>, data: BaseInfo?) {
    bean.setValue(data)
}
