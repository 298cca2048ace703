/*
 * Publishes a CheckDriverBean to observers of the LiveData given at construction, replacing its
 * current value.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.CheckDriverBean

internal class CheckDriverSetter(private val checkdriverbean: MutableLiveData<CheckDriverBean>) {
    suspend operator fun invoke(it: CheckDriverBean) {
        // setValue must be called on the main thread.
        checkdriverbean.setValue(it)
    }
}
