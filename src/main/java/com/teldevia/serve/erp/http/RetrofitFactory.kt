/*
 * Builds Retrofit instances, each on a new OkHttp client that adds the stored access token to
 * every request and scans plain-text replies for a logout code. The token is read from shared
 * preferences once per build, so a token change takes effect only in clients built after it. Both
 * public builders use the same converters and client setup. They differ only in the value of the
 * contract flag when the client is built, and that flag must be set before createClientBuilder
 * runs.
 */
package com.teldevia.serve.erp.http

import com.blankj.utilcode.util.AppUtils
import com.teldevia.serve.AppFlags
import com.teldevia.serve.converter.MultipartConverterFactory
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.event.LoginOutEvent
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.zs.base_library.http.HttpLoggingInterceptor
import java.io.EOFException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The checkContract flag is shared by the whole process. AuthInterceptor copies it when the
 * client is built, so each client keeps the headers chosen by its own create call.
 */
object RetrofitFactory {
    private var checkContract = false
    fun createRetrofit(baseUrl: String): Retrofit {
        // Reset here so that an earlier createRetrofitWithContract call with true does not make
        // this client send the contract headers.
        checkContract = false
        val okHttpClient = createClientBuilder().build()
        val builder = Retrofit.Builder()
        builder.client(okHttpClient)
        // Retrofit asks converter factories in the order they were added, so Gson is tried before
        // MultipartConverterFactory.
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.addConverterFactory(MultipartConverterFactory())
        builder.baseUrl(baseUrl)
        return builder.build()
    }

    fun createRetrofitWithContract(baseUrl: String, checkContract: Boolean) :Retrofit{
        // Assigned before the client is built so that the new AuthInterceptor copies this value.
        this.checkContract = checkContract
        val okHttpClient = createClientBuilder().build()
        val builder = Retrofit.Builder()
        builder.client(okHttpClient)
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.addConverterFactory(MultipartConverterFactory())
        builder.baseUrl(baseUrl)
        return builder.build()
    }

    private fun createClientBuilder(): OkHttpClient.Builder {
        val accessToken = SharePreferencesApi.getInstance(
            CustomerApplication.instance
        ).getString(SharePreferenceContact.ACCESS_TOKEN, "")
        // Both timeouts are 10 seconds. Interceptors run in the order they were added, so the
        // logger sees a request before AuthInterceptor adds its headers. It sees the reply only
        // after AuthInterceptor has inspected it.
        return OkHttpClient.Builder()
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .connectTimeout(10000,TimeUnit.MILLISECONDS)
            .addInterceptor(createLoggingInterceptor())
            .addInterceptor(AuthInterceptor(accessToken!!))
    }

    private fun createLoggingInterceptor(): Interceptor {
        val interceptor: HttpLoggingInterceptor
        // Debug builds log headers and bodies. Other builds use level NONE and print nothing.
        if (AppFlags.isDebugEnabled) {
            interceptor = HttpLoggingInterceptor("OkHttp")
            interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
            interceptor.setColorLevel(Level.INFO)
        } else {
            interceptor = HttpLoggingInterceptor("OkHttp")
            interceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE)
            interceptor.setColorLevel(Level.INFO)
        }
        return interceptor

    }
    /**
     * Returns true when Content-Encoding is present and is not identity in any letter case. For
     * example, gzip gives true, while Identity or a missing header gives false.
     */
    private fun isContentEncoded(headers: Headers):Boolean {
        val contentEncoding = headers.get("Content-Encoding")
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }
    /**
     * Treats the body as text when its first 16 code points, read from at most 64 bytes, contain
     * no control character other than whitespace. A leading NUL byte returns false, an empty
     * buffer returns true, and an EOFException while reading returns false.
     */
    fun isPlainText(buffer: Buffer):Boolean {
        try {
            val prefix = Buffer()
            val bytesMaxCount = if (buffer.size() < 64) buffer.size() else 64L
            buffer.copyTo(prefix, 0, bytesMaxCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e:EOFException) {
            return false
        }

    }

    private class AuthInterceptor(private val accessToken: String) :
        Interceptor {
        private val contract = checkContract
        override fun intercept(chain: Interceptor.Chain): Response {
            // With the contract flag set, the token is also sent as tokenKeyId, along with
            // loginType MERP. Otherwise client ANDROID and the app version code are sent.
            val request: Request = if (contract) {
                chain.request().newBuilder().addHeader("token", accessToken)
                    .addHeader("tokenKeyId", accessToken).addHeader("loginType", "MERP").build()
            } else {
                chain.request().newBuilder().addHeader("token", accessToken)
                    .addHeader("client", "ANDROID")
                    .addHeader("version", AppUtils.getAppVersionCode().toString())
                    .build()
            }
            val proceed = chain.proceed(request)
            val responseBody = proceed.body()
            // contentLength is -1 when the length is unknown. Only an exact 0 skips the scan
            // below.
            val contentLength = responseBody!!.contentLength()
            val headers = proceed.headers()
            // Encoded bodies, such as gzip, are returned without being read.
            if (isContentEncoded(headers)) {
                return proceed
            } else {
                val source = responseBody.source()
                // Requesting Long.MAX_VALUE loads the whole body into memory, so it can be
                // inspected while the original bytes stay available.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer()
                var chartset: Charset = Charset.forName("UTF-8")
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    try {
                        // A charset named in Content-Type replaces UTF-8. If that lookup throws,
                        // the response is returned unchecked.
                        chartset = contentType.charset(chartset)!!
                    } catch (e: Exception) {
                        return proceed
                    }

                }

                if (!isPlainText(buffer)) {
                    return proceed
                } else {
                    if (contentLength != 0L) {
                        // Reading from a clone leaves the buffered bytes for the caller's
                        // converter.
                        val resultTex = buffer.clone().readString(chartset)
                        // This is an exact text match: a body containing "code":"100106", quoted
                        // and without spaces, posts LoginOutEvent. The response is still returned
                        // after that.
                        if (resultTex.contains("\"code\":\"100106\"")) {
                            try {
                                EventBus.getDefault()
                                    .post(LoginOutEvent())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                    // Every branch returns the original response, so this interceptor only adds
                    // headers and observes the reply.
                    return proceed
                }
            }
        }
    }

}
