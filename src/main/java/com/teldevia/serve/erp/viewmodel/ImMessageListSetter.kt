/*
 * Pushes an ImMessageListBean into the held LiveData, replacing the previous value; setValue must
 * run on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.myIm.bean.ImMessageListBean

internal class ImMessageListSetter(private val bean: MutableLiveData<ImMessageListBean>) {
    suspend operator fun invoke(it: ImMessageListBean) {
        bean.setValue(it)
    }
}
