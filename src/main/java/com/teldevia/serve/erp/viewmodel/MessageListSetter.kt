package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t

/**
 * Holds no state of its own; the list is passed through as given.
 */
internal class MessageListSetter(private val model: t) {
    suspend operator fun invoke(it: List<*>) {
        model.m(it)
    }
}
