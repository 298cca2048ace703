/*
 * Starts WeChat or Alipay login authorization and passes the result to an OnRequestListener. For
 * WeChat, weixinAuth keeps the listener in a static field and sends the request, and onResp later
 * reports to it once and clears it.
 */
package com.teldevia.serve.view.pay;

import android.app.Activity;
import android.content.Context;

import com.teldevia.serve.view.CustomerApplication;
import com.teldevia.serve.view.pay.alipay.AliPayTools;
import com.teldevia.serve.view.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class AuthorizationUtils {

    /**
     * 微信登陆
     */
    public static void weixinAuth(Context mContext, String wx_appid, OnRequestListener onRxHttpString) {
        // Returns without storing the listener, so it is never called.
        if (!CustomerApplication.instance.mWxApi.isWXAppInstalled()) { // 未安装微信应用
            ToastUtil.INSTANCE.showLongToast("微信未安装", mContext);
            return;
        }
        // A newer request replaces any pending listener, so only the latest caller hears back.
        mCallback = onRxHttpString;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "teldevia_wx_login";
        CustomerApplication.instance.mWxApi.sendReq(req);
    }

    /**
     * 支付宝登陆
     */
    public static void aliAuth(Activity mContext, String params, OnRequestListener onRxHttpString) {
        AliPayTools.aliAuth(mContext,params,onRxHttpString);
    }


    private static OnRequestListener mCallback;

    /**
     * 微信授权登录回调接口
     */
    public static void onResp(int error_code, String code) {
        if (mCallback == null) return;

        // Codes other than 0, -4 and -2 notify no one, but the listener is still cleared.
        switch (error_code) {
            case 0:
                mCallback.onSuccess(code);
                break;
            case -4:
                mCallback.onError("用户拒绝授权");
                break;
            case -2:
                mCallback.onError("用户取消");
                break;
        }
        mCallback = null;
    }

}
