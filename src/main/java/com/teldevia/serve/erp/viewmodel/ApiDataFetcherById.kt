package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

/**
 * Sends id to plusDistrictClick exactly as given, with no blank check. ServerConfig.shuntUrl is
 * read on each fetch, and request errors reach the caller.
 */
internal class ApiDataFetcherById(private val id: String) {
    // The third parameter of createWithBaseUrl keeps its default value.
    suspend fun fetch() = ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.shuntUrl).plusDistrictClick(id).data()
}
