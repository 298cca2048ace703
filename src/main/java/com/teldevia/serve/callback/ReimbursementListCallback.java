/*
 * Declares one success/fail pair delivering a ReimbursementListModel on success and no data on
 * failure.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.ReimbursementListModel;

import org.jetbrains.annotations.NotNull;

public interface ReimbursementListCallback {
    void onGetReimbursementListSuccess(@NotNull ReimbursementListModel result);
    void onGetReimbursementListFail();
}
