/*
 * Builds an ApiService through ServiceCreator with its default base URL, calls getAccountMenus
 * with fixed arguments, and returns data() of the response.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator

internal suspend fun AndroidVersionLoader() = ServiceCreator.create(ApiService::class.java).getAccountMenus("ANDROID", 2).data()
