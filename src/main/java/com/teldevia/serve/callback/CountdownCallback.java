/*
 * Declares three display hooks: a long time value, a code with a message, and a single text.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface CountdownCallback {
    void setTime(long time);
    void showMessage(int code, @NotNull String message);
    void showText(@NotNull String code);
}
