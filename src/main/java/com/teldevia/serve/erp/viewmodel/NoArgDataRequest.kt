/*
 * Calls fetchData on an ApiService built with ServiceCreator's default base URL and returns data()
 * as Any?.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator

internal suspend fun NoArgDataRequest(): Any? = ServiceCreator.create(ApiService::class.java).fetchData().data()
