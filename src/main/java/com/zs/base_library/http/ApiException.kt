package com.zs.base_library.http

/**
 * A failed request: the message shown to the user and the server or transport code.
 */
class ApiException(val errorMessage: String, val errorCode: Int) : Exception(errorMessage)
