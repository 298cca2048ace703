/*
 * Launches a WeChat payment and reports its outcome to an OnRequestListener, and offers two checks
 * of whether a string looks like a JSON array or object. doWXPay initializes WechatPay with the
 * app id, asks its instance to pay, and maps success, error codes and cancel to text messages.
 */
package com.teldevia.serve.view.pay.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.teldevia.serve.view.pay.OnRequestListener;

public class WechatPayTools {

    public static String params = "{merchantNo=YOUR_MERCHANT_NO, appId=YOUR_WX_APP_ID, timeStamp=1556258790, nonceStr=1556258790368, pkg=Sign=WXPay, " +
            "tradeType=APP, sign=YOUR_SIGN, mwebUrl=null, partnerId=YOUR_MERCHANT_NO, " +
            "prepayId=YOUR_PREPAY_ID}";

    public static boolean isJsonArrayString(String temp){
        if(temp != null){
            temp = temp.trim();
            if(temp.equals("") || temp.equals("null")){
                return false;
            }
            // Only the trimmed ends are tested: " [1,2] " is true, "[abc" is false.
            if(temp.startsWith("[") && temp.endsWith("]"))
                return true;
        }
        return false;
    }
    public static boolean isJsonString(String temp) {
        // The "", "[]" and "null" tests run before trimming, so " null " is caught only by the
        // brace check.
        if(temp != null && !temp.equals("") && !temp.equals("[]") && !temp.equals("null")){
            temp = temp.trim();
            if(temp.isEmpty()){
                return false;
            }
            int len = temp.length();
            String first = temp.substring(0,1);
            String last = temp.substring(len-1,len);
            if(first.equals("{") && last.equals("}"))
                return true;
        }
        return false;
    }

    /**
     * 微信支付
     */
    public static void doWXPay(Context mContext, String wx_appid, String pay_param, OnRequestListener onRxHttpString) {
        // Empty or null parameters return without calling the listener at all.
        if(TextUtils.isEmpty(pay_param)){
            return;
        }

        WechatPay.init(mContext, wx_appid);
        WechatPay.getInstance().doPay(pay_param, new WechatPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                onRxHttpString.onSuccess("微信支付成功");
            }

            @Override
            public void onError(int error_code) {
                // Codes other than 1, 2 and 3 produce no listener call.
                switch (error_code) {
                    case 1:
                        onRxHttpString.onError("未安装微信或微信版本过低");
                        break;
                    case 2:
                        onRxHttpString.onError("参数错误");
                        break;
                    case 3:
                        onRxHttpString.onError("支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Cancellation is reported through onError, not as a separate callback.
                onRxHttpString.onError("支付取消");
            }
        });
    }


}
