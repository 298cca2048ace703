/*
 * Sets each ToChatBean on the LiveData; setValue must run on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.myIm.bean.ToChatBean

internal class ChatBeanCollector(private val bean: MutableLiveData<ToChatBean>) {
    suspend fun collect(value: ToChatBean) {
        bean.setValue(value)
    }
}
