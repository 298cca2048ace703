/*
 * Runs the listAll request on an ApiService built by ServiceCreator.create, with no explicit base
 * URL, and returns the untyped data() result.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator

internal class ListAllCall {
    suspend operator fun invoke(): Any? {
        val server = ServiceCreator.create(ApiService::class.java)
        return server.listAll().data()
    }
}
