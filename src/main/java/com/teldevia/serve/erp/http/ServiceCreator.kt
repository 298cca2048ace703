package com.teldevia.serve.erp.http

import com.teldevia.serve.presenter.net.ServerConfig
import retrofit2.Retrofit

class ServiceCreator {

    companion object {
        private var retrofit: Retrofit? = null
        private val serviceCache = mutableMapOf<Class<*>, Any?>()

        @Synchronized
        fun <T : Any> create(apiClass: Class<T>): T {
            // Every call empties the cache and rebuilds Retrofit. The cache therefore holds only
            // this call's service, built with the current token and base URL; requests run on
            // several IO threads at once, so a call finishes before the next one rebuilds.
            serviceCache.clear()
            retrofit = RetrofitFactory.createRetrofit(ServerConfig.erpUrl)
            return getOrCreateService(apiClass)
        }

        @Synchronized
        fun <T : Any> createWithBaseUrl(apiClass: Class<T>, baseUrl: String, checkContract: Boolean = false): T {
            serviceCache.clear()
            retrofit = RetrofitFactory.createRetrofitWithContract(baseUrl, checkContract)
            return getOrCreateService(apiClass)
        }

        private fun <T : Any> getOrCreateService(apiClass: Class<T>): T {
            val service = serviceCache[apiClass] ?: run {
                val newService = retrofit!!.create(apiClass)
                if (serviceCache[apiClass] == null) {
                    serviceCache[apiClass] = newService
                }
                newService
            }

            return service as T
        }
    }
}
