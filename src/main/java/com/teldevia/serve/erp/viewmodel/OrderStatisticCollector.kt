package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t
import com.teldevia.serve.erp.bean.OrderStatisticBean

/**
 * Passes each statistic to model unchanged. Nothing is cached or filtered here.
 */
internal class OrderStatisticCollector(private val model: t<OrderStatisticBean>) {
    suspend fun collect(value: OrderStatisticBean) {
        model.m(value)
    }
}
