/*
 * Puts a list with unchecked element type, or null, into the wrapped LiveData, replacing its
 * value.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData

internal class MenuListLiveDataUpdater(
    private val menuLiveData: MutableLiveData<List<*>?>,
) {
    fun update(value: List<*>?) {
        menuLiveData.value = value
    }
}
