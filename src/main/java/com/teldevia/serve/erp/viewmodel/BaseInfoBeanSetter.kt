/*
 * Puts info into the LiveData through setValue, so callers must already be on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.BaseInfo

internal suspend fun BaseInfoBeanSetter(bean: MutableLiveData<BaseInfo>, info: BaseInfo) {
    bean.setValue(info)
}
