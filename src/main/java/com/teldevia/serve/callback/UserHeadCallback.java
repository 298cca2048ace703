/*
 * Declares two success/fail pairs: the head-update success carries an UploadModel, the user-info
 * success a UserInfoModel, and both fails carry nothing.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.UploadModel;
import com.teldevia.serve.model.UserInfoModel;

import org.jetbrains.annotations.NotNull;

public interface UserHeadCallback {
    void onUpdateUserHeadSuccess(@NotNull UploadModel result);
    void onUpdateUserHeadFail();
    void onGetUserInfoSuccess(@NotNull UserInfoModel result);
    void onGetUserInfoFail();
}
