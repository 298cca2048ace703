/*
 * Callback interface with success and fail methods for uploads, onAddPaicheOrder and order detail.
 * Each success carries its model, and each fail takes no arguments.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.OrderDetailModel;
import com.teldevia.serve.model.ServiceOrderModel;
import com.teldevia.serve.model.UploadModel;

import org.jetbrains.annotations.NotNull;

public interface ServiceOrderCallback {
    void onUploadSuccess(@NotNull UploadModel entity, int i);

    void onUploadFail();

    void onAddPaicheOrderSuccess(@NotNull ServiceOrderModel entity);

    void onAddPaicheOrderFail();

    void onGetOrderDetailSuccsee(@NotNull OrderDetailModel result);

    void onGetOrderDetailFail();
}
