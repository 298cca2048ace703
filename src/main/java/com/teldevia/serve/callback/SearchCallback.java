/*
 * Declares search with non-null text, plus argument-free close and clear hooks.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface SearchCallback {
    void search(@NotNull String text);
    void close();
    void clear();
}
