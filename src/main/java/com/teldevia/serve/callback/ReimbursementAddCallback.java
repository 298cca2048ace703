/*
 * Declares three success/fail pairs for reimbursement detail, adding a trip reimbursement order,
 * and upload. The detail pair matches ReimbursementDetailCallback by signature, so one class can
 * serve both interfaces.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.ReimbursementDetailModel;
import com.teldevia.serve.model.UploadModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface ReimbursementAddCallback {
    void onGetReimbursementDetailSuccess(@NotNull ReimbursementDetailModel result);
    void onGetReimbursementDetailFail();
    void onAddTripReimbursementOrderSuccess(@NotNull BaseModel result);
    void onAddTripReimbursementOrderFail();
    void onUploadSuccess(@NotNull UploadModel result, int total);
    void onUploadFail();
}
