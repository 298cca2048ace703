/*
 * Builds an ApiService bound to the auth-center base URL and returns the result of data() on its
 * checkDriver response.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

internal class DefaultFetchCall {
    suspend operator fun invoke(): Any? {
        // The base URL is read from ServerConfig on every invoke, so each call uses the current
        // auth-center address.
        val server = ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.getAuthCenterUrl())
        return server.checkDriver().data()
    }
}
