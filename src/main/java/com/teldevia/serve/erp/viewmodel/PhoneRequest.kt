/*
 * Builds an ApiService against the message base URL from ServerConfig, passes the phone string to
 * deleteChatMsg, and returns data() of the response.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

internal suspend fun PhoneRequest(phone: String) = ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.getMessageUrl())
    .deleteChatMsg(phone)
    .data()
