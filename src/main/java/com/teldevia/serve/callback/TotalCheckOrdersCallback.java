/*
 * Declares one success/fail pair: success carries a TotalCheckOrdersModel, fail carries nothing.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.TotalCheckOrdersModel;

import org.jetbrains.annotations.NotNull;

public interface TotalCheckOrdersCallback {
    void onGetTotalCheckOrdersSuccess(@NotNull TotalCheckOrdersModel result);
    void onGetTotalCheckOrdersFail();
}
