/*
 * Sets a ToChatBean.UserInfo on the held LiveData so observers receive it; callers must be on the
 * main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.myIm.bean.ToChatBean

internal class UserInfoSetter(private val model: MutableLiveData<ToChatBean.UserInfo>) {
    suspend operator fun invoke(it: ToChatBean.UserInfo) {
        model.setValue(it)
    }
}
