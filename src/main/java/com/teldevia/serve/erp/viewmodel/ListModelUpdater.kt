/*
 * Sets the given list as the LiveData's value; call this only on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData

fun <T> updateListModel(model: MutableLiveData<MutableList<T>>, list: MutableList<T>) {
    model.setValue(list)
}
