/*
 * Sets a UserInfoBean or null on the wrapped LiveData; calling update off the main thread makes
 * LiveData throw.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.UserInfoBean

internal class UserInfoLiveDataUpdater(
    private val userInfoLiveData: MutableLiveData<UserInfoBean?>,
) {
    fun update(value: UserInfoBean?) {
        userInfoLiveData.value = value
    }
}
