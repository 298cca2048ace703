/*
 * Calls getCarDetails with the sender phone and the second phone against ServerConfig.shuntUrl,
 * and passes ToChatBean's class to data() for the result; call it from a coroutine.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.myIm.bean.ToChatBean
import com.teldevia.serve.presenter.net.ServerConfig

internal class SendChatMessageRequest(
    private val senderPhone: String,
    private val phone: String,
) {
    suspend operator fun invoke() =
        ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.shuntUrl)
            .getCarDetails(senderPhone, phone)
            .data(ToChatBean::class.java)
}
