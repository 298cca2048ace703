/*
 * Stores a StatisticsBean or null in the wrapped LiveData; observers are notified even when the
 * same value is set again.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.StatisticsBean

internal class StatisticsLiveDataUpdater(
    private val menuLiveData: MutableLiveData<StatisticsBean?>,
) {
    fun update(value: StatisticsBean?) {
        menuLiveData.value = value
    }
}
