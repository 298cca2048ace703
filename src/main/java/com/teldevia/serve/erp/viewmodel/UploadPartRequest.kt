/*
 * Sends one prebuilt multipart part through uploadImage to ServerConfig.apiBaseUrl together with
 * ServerConfig.appKey, and returns what data() yields; the caller builds the part first.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig
import okhttp3.MultipartBody

internal class UploadPartRequest(private val part: MultipartBody.Part) {
    suspend operator fun invoke() =
        ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.apiBaseUrl)
            .uploadImage(part, ServerConfig.appKey)
            .data()
}
