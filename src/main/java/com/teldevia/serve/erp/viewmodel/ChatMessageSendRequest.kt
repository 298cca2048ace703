/*
 * Builds an ApiService against the message base URL from ServerConfig instead of the default one.
 * It calls listChatMsg with the sender and receiver, the fixed string "20", and the given current
 * and sendTime strings, then returns data().
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

internal suspend fun ChatMessageSendRequest(senderId: String, receiverId: String, current: String, sendTime: String) = ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.getMessageUrl())
    .listChatMsg(senderId, receiverId, "20", current, sendTime)
    .data()
