/*
 * Pushes an untyped list, or null, into the wrapped LiveData; update must run on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData

internal class PicinfoListLiveDataUpdater(
    private val picinfoLiveData: MutableLiveData<List<*>?>,
) {
    fun update(value: List<*>?) {
        picinfoLiveData.value = value
    }
}
