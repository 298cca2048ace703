package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t

/**
 * Hands value straight to model.m; this function adds no check or transformation.
 */
internal suspend fun StringLiveDataSetter(model: t<String>, value: String) {
    model.m(value)
}
