/*
 * Stores a list of any element type in the shared LiveData, replacing its current value.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData

internal class MessageListSetter(private val model: MutableLiveData<List<*>>) {
    suspend operator fun invoke(it: List<*>) {
        model.setValue(it)
    }
}
