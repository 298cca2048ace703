/*
 * Delivers a PicInfoModel.Info to observers by setting it on the LiveData given at construction;
 * this must happen on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.model.PicInfoModel

internal class PicInfoSetter(private val picinfoLiveData: MutableLiveData<PicInfoModel.Info>) {
    suspend operator fun invoke(it: PicInfoModel.Info) {
        picinfoLiveData.setValue(it)
    }
}
