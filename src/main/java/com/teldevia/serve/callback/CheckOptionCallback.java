/*
 * Declares two success/fail pairs, both delivering a CheckOptionModel on success; the fail methods
 * take no arguments, so they report only that a request failed.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.CheckOptionModel;

import org.jetbrains.annotations.NotNull;

public interface CheckOptionCallback {
    void onGetCheckDataSuccess(@NotNull CheckOptionModel result);
    void onGetCheckDataFail();
    void onGetCheckOptionsSuccess(@NotNull CheckOptionModel result);
    void onGetCheckOptionsFail();
}
