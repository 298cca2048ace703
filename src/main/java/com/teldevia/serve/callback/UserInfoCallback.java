/*
 * Declares one success/fail pair delivering a MineUserInfoModel on success and nothing on failure.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.MineUserInfoModel;

import org.jetbrains.annotations.NotNull;

public interface UserInfoCallback {
    void onGetUserInfoSuccess(@NotNull MineUserInfoModel result);
    void onGetUserInfoFail();
}
