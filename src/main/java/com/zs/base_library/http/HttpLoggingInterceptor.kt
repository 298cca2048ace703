/*
 * An OkHttp interceptor that logs through java.util.logging under the given tag. At NONE it passes
 * the request straight on. Otherwise it logs the request line, plus headers and body by level,
 * times chain.proceed, then logs the status line with the elapsed milliseconds and, by level, the
 * response headers and body. Every line goes out at colorLevel, which is INFO by default.
 */
package com.zs.base_library.http

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset
import java.util.logging.Level as LogLevel
import java.util.logging.Logger

/**
 * Logs each request and response under the tag: the request and status lines, and at BODY the
 * headers and text bodies too. Logged at the colour (java.util.logging) level.
 */
class HttpLoggingInterceptor(tag: String) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val logger: Logger = Logger.getLogger(tag)
    private var printLevel = Level.NONE
    private var colorLevel: LogLevel = LogLevel.INFO

    fun setPrintLevel(level: Level) {
        printLevel = level
    }

    fun setColorLevel(level: LogLevel) {
        colorLevel = level
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (printLevel == Level.NONE) {
            return chain.proceed(request)
        }
        val logHeaders = printLevel == Level.HEADERS || printLevel == Level.BODY
        val logBody = printLevel == Level.BODY
        log("--> ${request.method()} ${request.url()}")
        if (logHeaders) {
            log(request.headers().toString())
        }
        val requestBody = request.body()
        if (logBody && requestBody != null) {
            val buffer = Buffer()
            // The request body is written into a separate buffer for logging; a body without a
            // charset is read as UTF-8.
            requestBody.writeTo(buffer)
            log(buffer.readString(charset(requestBody.contentType()?.charset())))
        }
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - start) / 1_000_000
        log("<-- ${response.code()} ${response.message()} ${response.request().url()} (${tookMs}ms)")
        if (logHeaders) {
            log(response.headers().toString())
        }
        val responseBody = response.body()
        if (logBody && responseBody != null) {
            val source = responseBody.source()
            // request(Long.MAX_VALUE) buffers the whole response body, and clone reads a copy, so
            // the body handed back to the caller is still unread.
            source.request(Long.MAX_VALUE)
            log(source.buffer().clone().readString(charset(responseBody.contentType()?.charset())))
        }
        return response
    }

    private fun charset(charset: Charset?): Charset = charset ?: Charsets.UTF_8

    private fun log(message: String) {
        logger.log(colorLevel, message)
    }
}
