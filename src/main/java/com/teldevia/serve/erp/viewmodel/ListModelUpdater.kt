package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t

/**
 * Hands the caller's list reference to m; no copy is made here.
 */
fun <T> updateListModel(model: t<MutableList<T>>, list: MutableList<T>) {
    model.m(list)
}
