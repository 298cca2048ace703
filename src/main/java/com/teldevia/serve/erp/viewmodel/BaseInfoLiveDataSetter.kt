/*
 * Pushes info into the LiveData with setValue, which only works on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.BaseInfo

internal suspend fun BaseInfoLiveDataSetter(model: MutableLiveData<BaseInfo>, info: BaseInfo) {
    model.setValue(info)
}
