/*
 * Writes each OrderStatisticBean into the LiveData; the suspend collect never suspends and needs
 * the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.OrderStatisticBean

internal class OrderStatisticCollector(private val model: MutableLiveData<OrderStatisticBean>) {
    suspend fun collect(value: OrderStatisticBean) {
        model.setValue(value)
    }
}
