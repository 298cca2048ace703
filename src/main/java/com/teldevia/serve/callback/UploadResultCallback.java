/*
 * Declares upload success/fail hooks, an onSucess/onError pair whose error carries a message
 * string, and onGetBeginTaskDataSucess with no fail counterpart.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.erp.bean.NormalBean;
import com.teldevia.serve.model.BeginTaskInfoModel;
import com.teldevia.serve.model.UploadModel;

import org.jetbrains.annotations.NotNull;

public interface UploadResultCallback {
    void onUploadSuccess(@NotNull UploadModel result, int total);
    void onUploadFail();
    void onSucess(@NotNull NormalBean result);
    void onError(@NotNull String message);
    void onGetBeginTaskDataSucess(@NotNull BeginTaskInfoModel result);
}
