/*
 * Declares one success/fail pair: success carries a BaseModel, fail carries nothing.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface ModifyPwdCallback {
    void onModifyPwdSuccess(@NotNull BaseModel result);
    void onModifyPwdFail();
}
