/*
 * Sets the menu list as the LiveData's value; setValue has to run on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData

fun <T> updateMenuList(menuLiveData: MutableLiveData<MutableList<T>>, data: MutableList<T>) {
    menuLiveData.setValue(data)
}
