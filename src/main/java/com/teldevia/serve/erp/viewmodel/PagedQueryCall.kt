/*
 * Fetches one page of car-scheduling data, returning the untyped data() result. The constructor
 * captures page size, current page, screen state, time range and search text, and invoke forwards
 * all of them unchanged to findCarSchedulingData.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator

internal class PagedQueryCall(private val size: Int, private val current: Int, private val screenState: String, private val startTime: String, private val endTime: String, private val searchParam: String) {
    suspend operator fun invoke(): Any? {
        val server = ServiceCreator.create(ApiService::class.java)
        return server.findCarSchedulingData(size, current, screenState, startTime, endTime, searchParam).data()
    }
}
