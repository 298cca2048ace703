/*
 * Builds an ApiService against the message base URL from ServerConfig, sends phone and content to
 * saveImReport, and returns data() of that response.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

internal suspend fun SmsSendRequest(phone: String, content: String) = ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.getMessageUrl())
    .saveImReport(phone, content)
    .data()
