/*
 * Declares three success/fail pairs. The validate-code and login successes carry a model,
 * onSetPasswordSuccess takes no argument, and no fail method reports a reason.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.LoginModel;
import com.teldevia.serve.model.SmsCodeModel;

import org.jetbrains.annotations.NotNull;

public interface LoginCallback {
    void onGetValidateCodeSuccess(@NotNull SmsCodeModel result);
    void onGetValidateCodeFail();
    void onLoginSuccess(@NotNull LoginModel info);
    void onLoginFail();
    void onSetPasswordSuccess();
    void onSetPasswordFail();
}
