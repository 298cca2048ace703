/*
 * Declares four success/fail pairs, for total-check-order detail, signature collection, upload and
 * sending the total check order; each success takes a non-null model and each fail takes nothing.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.CollectSignatureModel;
import com.teldevia.serve.model.TotalCheckOrderDetailModel;
import com.teldevia.serve.model.UploadModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface CollectSignatureCallback {
    void onGetTotalCheckOrderDetailSuccess(@NotNull TotalCheckOrderDetailModel result);
    void onGetTotalCheckOrderDetailFail();
    void onCollectSignatureSucess(@NotNull CollectSignatureModel result);
    void onCollectSignatureFail();
    /**
     * Shares its signature with the other upload hooks in this package, passing an UploadModel and
     * an int total.
     */
    void onUploadSuccess(@NotNull UploadModel result, int total);
    void onUploadFail();
    void onSendTotalCheckOrderSuccess(@NotNull BaseModel result);
    void onSendTotalCheckOrderFail();
}
