/*
 * Declares validate-code and update-password success/fail pairs, plus onVerifyCodeSucess with no
 * fail counterpart; successes carry a model and fails carry nothing.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.SmsCodeModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface PasswordCallback {
    void onGetValidateCodeSuccess(@NotNull SmsCodeModel result);
    void onGetValidateCodeFail();
    void onUpdatePasswordSuccess(@NotNull BaseModel result);
    void onUpdatePasswordFail();
    void onVerifyCodeSucess(@NotNull BaseModel result);
}
