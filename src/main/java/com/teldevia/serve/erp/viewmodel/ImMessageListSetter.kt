package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t
import com.teldevia.serve.myIm.bean.ImMessageListBean

/**
 * Holds no state of its own; each bean is handed on unchanged.
 */
internal class ImMessageListSetter(private val bean: t) {
    suspend operator fun invoke(it: ImMessageListBean) {
        bean.m(it)
    }
}
