/*
 * Declares success with a SureBillModel and failure with a non-null message string.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.SureBillModel;

import org.jetbrains.annotations.NotNull;

public interface SureBillCallback {
    void onSucess(@NotNull SureBillModel model);
    void onFail(@NotNull String msg);
}
