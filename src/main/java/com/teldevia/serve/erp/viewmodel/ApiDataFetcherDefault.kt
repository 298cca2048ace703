package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

/**
 * Uses ServerConfig.shuntUrl as the base URL, read again on each fetch. Errors from the request
 * reach the caller uncaught.
 */
internal class ApiDataFetcherDefault {
    // The third parameter of createWithBaseUrl keeps its default value.
    suspend fun fetch() = ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.shuntUrl).getShuntIndex().data()
}
