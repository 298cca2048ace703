/*
 * Hands each incoming intent, whether at creation or on reuse through onNewIntent, to the app-wide
 * WeChat API object, which calls back onReq or onResp on this screen. Every callback ends with
 * finish, so the screen closes as soon as WeChat's answer has been dispatched.
 */
package com.teldevia.serve.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldevia.serve.view.CustomerApplication;
import com.teldevia.serve.view.event.ShareResultEvent;
import com.teldevia.serve.view.pay.AuthorizationUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this screen by name with the answer to a login (SendAuth) or a share
 * (WechatShareTools): the login code goes to AuthorizationUtils, a share's errCode (0 shared,
 * -2 cancelled, else failed) is posted as ShareResultEvent to the web screens.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerApplication.instance.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest answer when the screen is reused.
        setIntent(intent);
        CustomerApplication.instance.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Login answers carry a code; every other response, whatever its type, is treated as a
        // share result.
        if (resp instanceof SendAuth.Resp) {
            AuthorizationUtils.onResp(resp.errCode, ((SendAuth.Resp) resp).code);
        } else {
            EventBus.getDefault().post(new ShareResultEvent(resp.errCode));
        }
        finish();
    }
}
