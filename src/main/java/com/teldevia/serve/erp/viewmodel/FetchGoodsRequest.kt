/*
 * Calls checkCarOrder with the goods number given at construction against ServerConfig.shuntUrl
 * and returns what data() yields; invoke runs only from a coroutine.
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.presenter.net.ServerConfig

internal class FetchGoodsRequest(private val goodsNo: String) {
    suspend operator fun invoke() =
        ServiceCreator.createWithBaseUrl(ApiService::class.java, ServerConfig.shuntUrl).checkCarOrder(goodsNo).data()
}
