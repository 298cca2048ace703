/*
 * Callback interface for showing an error or a plain message string.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface TextMessageCallback {
    void showError(@NotNull String errorMessage);

    void showMessage(@NotNull String message);
}
