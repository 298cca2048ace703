/*
 * Declares a form-submission flow: loading show and hide hooks, a code-with-message display, a
 * key/value setter, and submitForm, which takes seven strings and three string arrays.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SubmitCallback {
    void showLoading();
    void showMessage(int code, @NotNull String message);
    void setPair(@NotNull String key, @NotNull String value);
    /**
     * plate is the only nullable argument, so implementations must handle a null plate; every
     * other string and array is non-null.
     */
    void submitForm(@Nullable String plate, @NotNull String phone, @NotNull String reason, @NotNull String color,
                    @NotNull String brand, @NotNull String gas, @NotNull String car, @NotNull String[] result,
                    @NotNull String[] fees, @NotNull String[] big);
    void hideLoading();
}
