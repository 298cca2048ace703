/*
 * Sets a PopupConfigModel, or null, on the LiveData; call this on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.model.PopupConfigModel

fun updatePopupConfig(model: MutableLiveData<PopupConfigModel>, config: PopupConfigModel?) {
    model.setValue(config)
}
