package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t

/**
 * Passes each value to bean unchanged. Nothing is stored or filtered here.
 */
internal class BooleanResultCollector(private val bean: t<Boolean>) {
    suspend fun collect(value: Boolean) {
        bean.m(value)
    }
}
