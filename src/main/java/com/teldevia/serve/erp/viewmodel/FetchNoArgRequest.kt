/*
 * Fetches boot information from an ApiService built by the default creator and returns data(),
 * taking no arguments.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator

internal class FetchNoArgRequest {
    suspend operator fun invoke() =
        ServiceCreator.create(ApiService::class.java).getBootInformation().data()
}
