/*
 * Pushes each collected BaseInfo into the LiveData; setValue must run on the main thread, despite
 * suspend.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.BaseInfo

internal class BaseInfoCollector(private val bean: MutableLiveData<BaseInfo>) {
    suspend fun collect(value: BaseInfo) {
        bean.setValue(value)
    }
}
