/*
 * Calls getRiskCount on an ApiService built for the control URL and suspends until the response's
 * data() is returned.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

internal suspend fun fetchRiskCountWithBaseUrl() =
    ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.controlAltUrl)
                        .getRiskCount().data()
