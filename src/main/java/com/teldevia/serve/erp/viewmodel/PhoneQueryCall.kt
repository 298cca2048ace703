/*
 * Looks up a user by phone number and returns the untyped data() payload of the findUserByPhone
 * response.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

internal class PhoneQueryCall(private val phone: String) {
    suspend operator fun invoke(): Any? {
        // The service is bound to ServerConfig's message URL rather than to ServiceCreator's
        // default address.
        val server = ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.getMessageUrl())
        return server.findUserByPhone(phone).data()
    }
}
