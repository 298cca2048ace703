/*
 * Declares four success/fail pairs covering detail, upload, date-time and add-check-order
 * outcomes; each success takes a non-null model and each fail takes nothing.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.CheckOrderDateModel;
import com.teldevia.serve.model.CheckOrderDetailModel;
import com.teldevia.serve.model.UploadModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface CheckOrderDetailCallback {
    void onGetOrderDetailSucess(@NotNull CheckOrderDetailModel result);
    void onGetOrderDetailFail();
    /**
     * Passes an int total besides the UploadModel; the interface places no range on that count.
     */
    void onUploadSuccess(@NotNull UploadModel result, int total);
    void onUploadFail();
    void onGetCheckOrderDateTimeSuccess(@NotNull CheckOrderDateModel result);
    void onGetCheckOrderDateTimeFail();
    void onAddCheckOrderSuccess(@NotNull BaseModel result);
    void onAddCheckOrderFail();
}
