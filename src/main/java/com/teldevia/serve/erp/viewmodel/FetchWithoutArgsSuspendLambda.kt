/*
 * Calls queryData on the default ApiService and returns the response's data().
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator

internal suspend fun fetchWithoutArgs() =
    ServiceCreator.create(ApiService::class.java).queryData().data()
