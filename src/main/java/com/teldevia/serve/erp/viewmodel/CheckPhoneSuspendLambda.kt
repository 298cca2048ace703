/*
 * Calls updateUnReadNum with both phone values on an ApiService built for the message URL, and
 * returns the response's data().
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

internal suspend fun checkPhone(phone: String, userPhone: String) =
    ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.messageUrl)
        .updateUnReadNum(phone, userPhone).data()
