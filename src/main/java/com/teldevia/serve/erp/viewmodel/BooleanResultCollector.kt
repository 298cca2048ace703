/*
 * Publishes each Boolean to the LiveData with setValue, so collect belongs on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData

internal class BooleanResultCollector(private val bean: MutableLiveData<Boolean>) {
    suspend fun collect(value: Boolean) {
        bean.setValue(value)
    }
}
