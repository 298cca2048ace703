/*
 * Declares order-editing actions: applyOrder takes an Order with a note, changeRange takes an
 * origin string and two ints, and the rest set a reason, a keyed flag or reload.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.obj.Order;

import org.jetbrains.annotations.NotNull;

public interface ChangeOrderCallback {
    void applyOrder(@NotNull Order order, @NotNull String note);
    void setReason(@NotNull String text);
    void reload();
    void setChecked(@NotNull String key, boolean value);
    void changeRange(@NotNull String origin, int difference, int distance);
}
