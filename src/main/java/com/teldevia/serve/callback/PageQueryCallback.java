/*
 * Declares query hooks taking text alone, or text with a count and a total.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface PageQueryCallback {
    void queryText(@NotNull String text);
    void queryPage(@NotNull String text, int count, int total);
}
