/*
 * Stores each CarScheduleTagResp in the given LiveData; setValue throws off the main thread, so
 * collect must run there.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.CarScheduleTagResp

internal class CarScheduleTagCollector(private val model: MutableLiveData<CarScheduleTagResp>) {
    suspend fun collect(value: CarScheduleTagResp) {
        model.setValue(value)
    }
}
