/*
 * Declares a single hook receiving a non-null text string.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface RefreshTextCallback {
    void setText(@NotNull String text);
}
