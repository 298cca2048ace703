/*
 * Bridges page JavaScript and Kotlin in both directions. Handlers registered by name in a map are
 * looked up when the page calls either annotated callMethod overload, which are the members the
 * page can reach once this object is added with addJavascriptInterface. An unknown name and a
 * handler returning null both give the page an empty string. In the other direction,
 * callJavascript and callJavascriptWithBoolean build a javascript: script and run it with
 * evaluateJavascript. Their wrapper callbacks log the result and hand it, with null turned into an
 * empty string, to the caller's optional callback.
 */
package com.teldevia.serve.erp.normalWebView

import android.content.Context
import android.webkit.ValueCallback
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import org.json.JSONObject

class JavascriptInterface(context: Context) {

    /**
     * Maps a method name to its handler. The handler receives the raw parameter string from the
     * page, or null when the page used the no-argument overload.
     */
    private val methodHandlers = mutableMapOf<String, (String?) -> String?>()

    /**
     * 注册js调用android逻辑方法
     */
    fun registerMethod(methodName: String, method: (String?) -> String?) {
        // Registering under a name that already exists replaces the earlier handler; a name never
        // holds two handlers.
        methodHandlers[methodName] = method
    }

    /**
     * 清除掉js调用android逻辑方法
     */
    fun clearMethods() {
        // After clearing, every call from the page logs an error and returns an empty string until
        // handlers are registered again.
        methodHandlers.clear()
    }

    /**
     * @param methodName            js调用android逻辑方法时的，方法名
     * @param paramsJsonString       js调用android逻辑方法时，传递的参数
     * @return                      android逻辑方法调用结束时的，返回到js的返回值
     */
    @android.webkit.JavascriptInterface
    fun callMethod(methodName: String, paramsJsonString: String): String {
        // containsKey is checked first so an unregistered name is logged as an error, unlike a
        // registered handler that returns null. Both cases still return an empty string to
        // JavaScript.
        return if (methodHandlers.containsKey(methodName)) {
            // A null from the handler becomes an empty string because this bridge method's return
            // type is a non-null String.
            val result = methodHandlers[methodName]?.invoke(paramsJsonString) ?: ""
            LogUtils.i("js调用了android方法，方法名：$methodName，传递的参数：paramsJsonString=$paramsJsonString，android方法的返回值：$result")
            result
        } else {
            LogUtils.e("js调用了android方法错误，没有注册该方法。方法名：$methodName，传递的参数：paramsJsonString=$paramsJsonString")
            ""
        }
    }

    /**
     * @param methodName            js调用android逻辑方法时的，方法名
     * @return                      android逻辑方法调用结束时的，返回到js的返回值
     */
    @android.webkit.JavascriptInterface
    fun callMethod(methodName: String): String {
        // Same lookup as the overload above, but the handler gets null, so it can tell a call with
        // no arguments from one that passes an empty string.
        return if (methodHandlers.containsKey(methodName)) {
            val result = methodHandlers[methodName]?.invoke(null) ?: ""
            LogUtils.i("js调用了android方法，方法名：$methodName，传递的参数：paramsJsonString=无参数，android方法的返回值：$result")
            result
        } else {
            LogUtils.e("js调用了android方法错误，没有注册该方法。方法名：$methodName，传递的参数：paramsJsonString=无参数")
            ""
        }
    }

    /**
     * 调用Javascript的方法，无参数与有参数两种可选
     *
     * @param webView           WebView对象
     * @param methodName        被调用的Javascript方法名
     * @param paramsJsonString   需要传递的参数的json字符串
     * @param callback          Javascript的方法调用完成后的回调，可选
     */
    fun callJavascript(webView: WebView, methodName: String, paramsJsonString: String?, callback: ((String) -> Unit)?) {
        // With an empty name nothing is evaluated, so the callback is never invoked.
        if(methodName.isEmpty()) return
        // 参数作为转义后的字符串字面量传入，避免拼接出可执行的脚本
        val jsMethodString = if(paramsJsonString.isNullOrEmpty()) "javascript:$methodName()" else "javascript:$methodName(${JSONObject.quote(paramsJsonString)})"
        webView.evaluateJavascript(jsMethodString, EvaluateCallback(methodName, paramsJsonString, callback))
    }

    /**
     * 单独针对调用Javascript时，参数是Boolean类型的逻辑
     *
     * @param webView           WebView对象
     * @param methodName        被调用的Javascript方法名
     * @param paramsJsonBoolean       需要传递的参数的Boolean值（获取他的json字符串）
     * @param callback          Javascript的方法调用完成后的回调，可选
     */
    fun callJavascriptWithBoolean(webView: WebView, methodName: String, paramsJsonBoolean: Boolean, callback: ((String) -> Unit)?) {
        if(methodName.isEmpty()) return
        // The Boolean sits inside single quotes, so with true the script is
        // javascript:setFlag('true'). The page function then receives the string 'true' rather
        // than a boolean value.
        val jsMethodString = "javascript:$methodName('$paramsJsonBoolean')"
        webView.evaluateJavascript(jsMethodString, EvaluateBooleanCallback(methodName, paramsJsonBoolean, callback))
    }

    /**
     * 负责包装[callJavascript]方法的，方法回调的类
     */
    private class EvaluateCallback(private val methodName: String, private val paramsJsonString: String?, private val callback: ((String) -> Unit)?): ValueCallback<String> {
        /**
         * @param value         Javascript方法返回的字符串，该字符串是个json字符串，已经经过 字符串序列化 处理（自带双引号）
         * */
        override fun onReceiveValue(value: String?) {
            // Runs when evaluateJavascript delivers the result. WebView passes the JSON encoding
            // of the script's value, for example the text null when the function returns nothing.
            LogUtils.i("android调用js方法，方法名：$methodName，传递的参数：paramsJsonString=$paramsJsonString，js方法的返回值：$value")
            callback?.invoke(value ?: "")
        }
    }

    /**
     * 负责包装[callJavascriptWithBoolean]方法的，方法回调的类
     */
    private class EvaluateBooleanCallback(private val methodName: String, private val paramsJsonBoolean: Boolean, private val callback: ((String) -> Unit)?): ValueCallback<String> {
        /**
         * @param value         Javascript方法返回的字符串，该字符串是个json字符串，已经经过 字符串序列化 处理（自带双引号）
         * */
        override fun onReceiveValue(value: String?) {
            // Delivers the result the same way as EvaluateCallback; only the logged parameter
            // differs.
            LogUtils.i("android调用js方法，方法名：$methodName，传递的参数：paramsJsonBoolean=$paramsJsonBoolean，js方法的返回值：$value")
            callback?.invoke(value ?: "")
        }
    }

}
