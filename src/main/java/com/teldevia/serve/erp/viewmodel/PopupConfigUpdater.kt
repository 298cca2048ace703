package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t
import com.teldevia.serve.model.PopupConfigModel

/**
 * Config is nullable, so a missing config is passed to m as null.
 */
fun updatePopupConfig(model: t<PopupConfigModel>, config: PopupConfigModel?) {
    model.m(config)
}
