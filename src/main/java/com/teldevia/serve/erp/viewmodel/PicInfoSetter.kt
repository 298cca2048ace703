package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t
import com.teldevia.serve.model.PicInfoModel

/**
 * Holds no state of its own; each Info is handed on unchanged.
 */
internal class PicInfoSetter(private val picinfoLiveData: t) {
    suspend operator fun invoke(it: PicInfoModel.Info) {
        picinfoLiveData.m(it)
    }
}
