/*
 * Declares one hook passing a non-null key and value string pair.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface PairCallback {
    void setValues(@NotNull String key, @NotNull String value);
}
