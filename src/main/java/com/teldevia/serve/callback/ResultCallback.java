/*
 * Declares hooks for a code with a message and for a pair of old and new strings.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {
    void showCode(int code, @NotNull String message);
    void showPair(@NotNull String old, @NotNull String new1);
}
