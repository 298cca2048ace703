/*
 * Declares nine void actions: setAddress, setPhone and setNote take a non-null string, setRange
 * takes two ints, and the other five take no arguments.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface ActionCallback {
    void setAddress(@NotNull String text);
    void refresh();
    void cancel();
    void submit();
    void dismiss();
    void clearAll();
    void setPhone(@NotNull String text);
    void setNote(@NotNull String text);
    void setRange(int total, int difference);
}
