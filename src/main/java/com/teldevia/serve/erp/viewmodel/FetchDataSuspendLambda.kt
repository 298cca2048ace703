/*
 * Calls unbindDriver on an ApiService built for the auth center URL and returns the response's
 * data().
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

internal suspend fun fetchData() =
    ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.authCenterUrl)
                        .unbindDriver().data()
