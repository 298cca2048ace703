/*
 * Uploads one multipart body part with a type string through an ApiService bound to the API base
 * URL, returning the data() result.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig
import okhttp3.MultipartBody

internal class UploadPartCall(private val part: MultipartBody.Part, private val type: String) {
    suspend operator fun invoke(): Any? {
        val server = ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.getApiBaseUrl())
        // Every upload request also carries the app key from ServerConfig as its third argument.
        return server.uploadH5Image(part, type, ServerConfig.getAppKey()).data()
    }
}
