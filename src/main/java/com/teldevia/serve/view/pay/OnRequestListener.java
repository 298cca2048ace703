/*
 * Payment and login callback: success data or an error message.
 */
package com.teldevia.serve.view.pay;

/**
 * 支付、登陆接口回调
 */

public interface OnRequestListener {
    void onSuccess(String data);

    void onError(String msg);
}
