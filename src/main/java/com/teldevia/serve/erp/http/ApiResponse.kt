/*
 * Wraps a server reply as a code, a message and a typed payload, and returns the payload only when
 * the code marks success.
 */
package com.teldevia.serve.erp.http

import com.zs.base_library.http.ApiException
import java.io.Serializable

class ApiResponse<T>:Serializable {
    private var code:Int = 0
    private var msg = ""
    private var data:T? = null


    fun data(): T? {
        // Only codes 0 and 200 pass. Every other code, including -1 and -1001, throws ApiException
        // with msg and code.
        when (code) {
            -1 -> {
                throw ApiException(msg, code)
            }
            0,200 -> {
            }
            -1001 -> {
                throw ApiException(msg, code)

            }
            else -> {
                throw ApiException(msg, code)
            }
        }
        return data
    }

    fun data(clazz: Class<T>): T {
        when (code) {
            -1 -> {
                throw ApiException(msg, code)
            }
            0, 200 -> {
            }
            -1001 -> {
                throw ApiException(msg, code)

            }
            else -> {
                throw ApiException(msg, code)
            }
        }
        // A successful reply with no payload gets a new instance from the class's no-argument
        // constructor. That instance is stored, so later calls return the same object.
        if (null==data) {
            data = clazz.newInstance()
        }
        return data!!
    }

}
