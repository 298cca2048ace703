package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t

/**
 * Forwards the same list instance to m, so later mutations share it.
 */
fun <T> updateMenuList(menuLiveData: t<MutableList<T>>, data: MutableList<T>) {
    menuLiveData.m(data)
}
