package com.teldevia.serve.view.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.teldevia.serve.view.pay.OnRequestListener;

import java.util.Map;

/**
 * Alipay payment and login through the Alipay SDK. The SDK blocks, so it runs on its own thread;
 * the listener hears the outcome on the main thread.
 */
public class AliPayTools {

    /**
     * payParam is the signed order string from the server.
     */
    public static void aliPay(final Context context, final String payParam, final OnRequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask((Activity) context).payV2(payParam, true);
                String status = result.get("resultStatus");
                if ("9000".equals(status)) {
                    post(listener, true, "支付成功");
                } else if ("6001".equals(status)) {
                    post(listener, false, "支付取消");
                } else {
                    post(listener, false, "支付失败");
                }
            }
        }).start();
    }

    /**
     * params is the signed auth string from the server; success passes the auth code.
     */
    public static void aliAuth(final Activity activity, final String params, final OnRequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new AuthTask(activity).authV2(params, true);
                String status = result.get("resultStatus");
                String authCode = null;
                // result holds "auth_code=...&result_code=200&..."
                String body = result.get("result");
                if (body != null) {
                    for (String pair : body.split("&")) {
                        if (pair.startsWith("auth_code=")) {
                            authCode = pair.substring("auth_code=".length());
                        }
                    }
                }
                if ("9000".equals(status) && authCode != null) {
                    post(listener, true, authCode);
                } else if ("6001".equals(status)) {
                    post(listener, false, "用户取消");
                } else {
                    post(listener, false, "授权失败");
                }
            }
        }).start();
    }

    private static void post(final OnRequestListener listener, final boolean success, final String data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(data);
                } else {
                    listener.onError(data);
                }
            }
        });
    }
}
