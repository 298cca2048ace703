/*
 * Uses the same hand-off as the login screen: the app's WeChat API parses the intent given at
 * creation or reuse and calls back here, and each callback closes the screen.
 */
package com.teldevia.serve.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldevia.serve.view.CustomerApplication;
import com.teldevia.serve.view.pay.weixin.WechatPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat calls this screen by name with the answer to a WeChat Pay request; the errCode goes to
 * the pending WechatPay callback.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerApplication.instance.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the latest answer.
        setIntent(intent);
        CustomerApplication.instance.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers of other types, or answers arriving when no WechatPay instance exists, are
        // dropped and the screen just closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && WechatPay.getInstance() != null) {
            WechatPay.getInstance().onResp(resp.errCode);
        }
        finish();
    }
}
