/*
 * Declares date-time, add-check-order and upload success/fail pairs. They match
 * CheckOrderDetailCallback's methods by name and signature, so one class can implement both
 * interfaces with a single set of bodies.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.CheckOrderDateModel;
import com.teldevia.serve.model.UploadModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface CheckOrderSubmitCallback {
    void onGetCheckOrderDateTimeSuccess(@NotNull CheckOrderDateModel result);
    void onGetCheckOrderDateTimeFail();
    void onAddCheckOrderSuccess(@NotNull BaseModel result);
    void onAddCheckOrderFail();
    void onUploadSuccess(@NotNull UploadModel result, int total);
    void onUploadFail();
}
