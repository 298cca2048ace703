/*
 * Callback interface for picture info results and submit results. Successes carry a PicInfoModel
 * or BaseModel; the two failure methods take no arguments.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.PicInfoModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface PicInfoCallback {
    void getPicSucess(@NotNull PicInfoModel data);

    void onUploadFail();

    void onSubmitUserDataSuccess(@NotNull BaseModel entity);

    void onSubmitUserDateFail();
}
