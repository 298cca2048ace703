/*
 * Fetches the banner list for the type name given at construction, using an ApiService from the
 * default creator, as a suspend call.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator

internal class FetchByTypeRequest(private val typeName: String) {
    suspend operator fun invoke() =
        ServiceCreator.create(ApiService::class.java).findBannerList(typeName).data()
}
