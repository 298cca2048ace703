/*
 * Declares text display hooks. showOptionalPair and showPair both accept a nullable second text,
 * so implementations must handle null there; the other strings are non-null.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TextCallback {
    void showOptionalPair(@NotNull String message, @Nullable String text);
    void showPair(@NotNull String message, @Nullable String text);
    void showError(@NotNull String message);
    void showSingle(@NotNull String message);
    void showCode(int code, @NotNull String message);
    void clear();
}
