/*
 * Requests account menus from ServerConfig.erpUrl for the business center code, always passing 0
 * as the second argument, and returns what data() yields.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

internal class FetchDefaultRequest {
    suspend operator fun invoke() =
        ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.erpUrl).getAccountMenus(ServerConfig.BUSINESS_CENTER_CODE, 0).data()
}
