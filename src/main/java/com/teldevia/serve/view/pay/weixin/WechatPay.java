package com.teldevia.serve.view.pay.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * WeChat Pay through the WeChat SDK. The pay parameters come from the server as JSON (appId,
 * partnerId, prepayId, nonceStr, timeStamp, pkg, sign); WeChat reports back to
 * wxapi.WXPayEntryActivity, which hands the code to onResp.
 */
public class WechatPay {
    /** error codes of WXPayResultCallBack.onError */
    public static final int NO_OR_LOW_WX = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;

    private static WechatPay mWechatPay;
    private final IWXAPI mWXApi;
    private WXPayResultCallBack mCallback;

    private WechatPay(Context context, String wxAppid) {
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        mWXApi.registerApp(wxAppid);
    }

    public static void init(Context context, String wxAppid) {
        if (mWechatPay == null) {
            mWechatPay = new WechatPay(context, wxAppid);
        }
    }

    public static WechatPay getInstance() {
        return mWechatPay;
    }

    public void doPay(String payParam, WXPayResultCallBack callback) {
        mCallback = callback;
        if (!mWXApi.isWXAppInstalled() || mWXApi.getWXAppSupportAPI() < 0x21020001) {
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            JSONObject param = new JSONObject(payParam);
            req.appId = param.getString("appId");
            req.partnerId = param.getString("partnerId");
            req.prepayId = param.getString("prepayId");
            req.nonceStr = param.getString("nonceStr");
            req.timeStamp = param.getString("timeStamp");
            req.packageValue = param.getString("pkg");
            req.sign = param.getString("sign");
        } catch (Exception e) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        if (!req.checkArgs()) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        mWXApi.sendReq(req);
    }

    /** errCode of WeChat's pay response: 0 paid, -2 cancelled, else failed. */
    public void onResp(int errCode) {
        if (mCallback == null) {
            return;
        }
        if (errCode == 0) {
            mCallback.onSuccess();
        } else if (errCode == -2) {
            mCallback.onCancel();
        } else {
            mCallback.onError(ERROR_PAY);
        }
        mCallback = null;
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
