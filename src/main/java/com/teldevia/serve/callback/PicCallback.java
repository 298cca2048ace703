/*
 * Declares picture, upload, car-binding, car-detail and car-color outcome hooks. All but
 * getPicSucess come as a success taking a non-null model and an argument-free fail.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.CarColorModel;
import com.teldevia.serve.model.CarDetailModel;
import com.teldevia.serve.model.PicInfoModel;
import com.teldevia.serve.model.UploadModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface PicCallback {
    /**
     * Has no fail counterpart here, unlike getPicSucess in PicUploadCallback, which pairs with
     * getPicError.
     */
    void getPicSucess(@NotNull PicInfoModel result);
    void onUploadSuccess(@NotNull UploadModel result, int total);
    void onUploadFail();
    void onBindCarSuccess(@NotNull BaseModel result);
    void onBindCarFail();
    void onGetCarDetailSuccess(@NotNull CarDetailModel result);
    void onGetCarDetailFail();
    void onGetCarColorsSuccess(@NotNull CarColorModel result);
    void onGetCarColorsFail();
}
