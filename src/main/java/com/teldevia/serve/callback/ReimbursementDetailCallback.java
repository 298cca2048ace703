/*
 * Declares one success/fail pair: success carries a ReimbursementDetailModel, fail carries
 * nothing.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.ReimbursementDetailModel;

import org.jetbrains.annotations.NotNull;

public interface ReimbursementDetailCallback {
    void onGetReimbursementDetailSuccess(@NotNull ReimbursementDetailModel result);
    void onGetReimbursementDetailFail();
}
