package com.zs.base_library.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.zs.base_library.http.ApiException

open class BaseViewModel : ViewModel() {
    /**
     * Created once, so every caller of errorLiveData gets the same instance.
     */
    val errorLiveData = MutableLiveData<ApiException>()

    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }
}
