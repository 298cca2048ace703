package com.zs.base_library.base

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zs.base_library.common.ToastUtils2
import com.zs.base_library.http.ApiException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException

open class CoroutineRequest(
    private val coroutineScope: CoroutineScope,
    private val errorLiveData: MutableLiveData<ApiException>,
    private val context: Context
) {
    /**
     * runCatching also catches cancellation, which is rethrown so the coroutine stays cancelled.
     * Every other failure is logged, passed to error, and posted to errorLiveData.
     */
    protected fun <T> launch(
        block: suspend () -> T,
        success: suspend (T) -> Unit,
        error: (suspend (ApiException) -> Unit)? = null,
        isShowToast: Boolean = true
    ): Job = coroutineScope.launch {
        kotlin.runCatching {
            withContext(Dispatchers.IO) {
                block()
            }
        }.onSuccess {
            success(it)
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
            val mapError = toApiException(it)
            // error runs before any toast and before the LiveData post.
            error?.invoke(mapError)
            // Toast skipped when isShowToast is false, for the exact 未知错误 message, for messages
            // containing 无token, and for code 2406.
            if (isShowToast && mapError.errorMessage != "未知错误" && !mapError.errorMessage.contains(
                    "无token"
                ) && mapError.errorCode != 2406
            ) {
                ToastUtils2.showToast(context, mapError.errorMessage)
            }
            errorLiveData.postValue(mapError)
        }
    }

    /**
     * Branch order matters: an ApiException passes through unchanged, and every other case maps to
     * code -100. Cancellation never gets here: launch rethrows it.
     */
    private fun toApiException(e: Throwable): ApiException {
        return when (e) {
            is UnknownHostException -> ApiException("网络异常", -100)
            is JSONException -> ApiException("数据异常", -100)
            is SocketTimeoutException -> ApiException("连接超时", -100)
            is ConnectException -> ApiException("连接错误", -100)
            is HttpException -> ApiException("http code ${e.code()}", -100)
            is ApiException -> e
            is IllegalStateException -> ApiException("数据解析失败", -100)
            else -> ApiException("未知错误, 请重新登录", -100)
        }
    }
}
