/*
 * Callback interface for upload progress and results and for onQuOrHuanCar and
 * onGetTakeRrturnOrder outcomes.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.AddPaiCheOrderModel;
import com.teldevia.serve.model.TakeReturnOrderModel;
import com.teldevia.serve.model.UploadModel;

import org.jetbrains.annotations.NotNull;

public interface TakeReturnOrderCallback {
    void onUpLoadProgress(@NotNull String fileId, int progress);

    /**
     * Carries the total file count and this upload's index along with the result.
     */
    void onUploadSuccess(@NotNull UploadModel entity, int fileCount, int index);

    void onUploadFail();

    void onQuOrHuanCarSuccess(@NotNull AddPaiCheOrderModel entity);

    void onQuOrHuanCarFail(@NotNull String errorMessage);

    void onGetTakeRrturnOrderSuccess(@NotNull TakeReturnOrderModel entity);

    void onGetTakeRrturnOrderFail();
}
