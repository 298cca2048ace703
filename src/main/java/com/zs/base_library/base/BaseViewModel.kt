package com.zs.base_library.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t
import com.zs.base_library.http.ApiException

open class BaseViewModel : ViewModel() {
    /**
     * Created once, so every caller of getErrorLiveData gets the same instance.
     */
    private val errorLiveData = t<ApiException>()

    init {
        t<Any>()
        t<Any>()
    }
    fun getErrorLiveData(): t<ApiException> {
        return errorLiveData
    }
}
