/*
 * Asks ServiceCreator for an ApiService on each fetch call and returns the workbench statistics'
 * data().
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator

internal class ApiDataFetcher {
    suspend fun fetch() = ServiceCreator.create(ApiService::class.java).getWorkbenchStatistics().data()
}
