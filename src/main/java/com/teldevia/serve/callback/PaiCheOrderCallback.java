/*
 * Declares three success/fail pairs for order info, upload and adding an order. Success methods
 * carry a model, upload also an int total; fail methods carry nothing.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.AddPaiCheOrderModel;
import com.teldevia.serve.model.PaiCheOrderModel;
import com.teldevia.serve.model.UploadModel;

import org.jetbrains.annotations.NotNull;

public interface PaiCheOrderCallback {
    /**
     * onGetPaicheOrderInfoSucess and onGetPaiCheOrderInfoFail differ in capitalisation, and Java
     * is case-sensitive, so each must be implemented exactly as named.
     */
    void onGetPaicheOrderInfoSucess(@NotNull PaiCheOrderModel result);
    void onGetPaiCheOrderInfoFail();
    void onUploadSuccess(@NotNull UploadModel result, int total);
    void onUploadFail();
    void onAddPaicheOrderSuccess(@NotNull AddPaiCheOrderModel result);
    void onAddPaicheOrderFail();
}
