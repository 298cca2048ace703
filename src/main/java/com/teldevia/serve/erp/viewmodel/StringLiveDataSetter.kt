/*
 * Sets value on the String LiveData through setValue; callers must be on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData

internal suspend fun StringLiveDataSetter(model: MutableLiveData<String>, value: String) {
    model.setValue(value)
}
