/*
 * Replaces the Boolean, or null, held by the wrapped LiveData each time update is called.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData

internal class BooleanLiveDataUpdater(
    private val bean: MutableLiveData<Boolean?>,
) {
    fun update(value: Boolean?) {
        bean.value = value
    }
}
