/*
 * Declares display hooks for a title, a subtitle, a code with a message, and a string list with a
 * selected index that the interface does not bound.
 */
package com.teldevia.serve.callback;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface ListCallback {
    void showTitle(@NotNull String plate);
    void showSubtitle(@NotNull String model);
    void showList(int selected, @NotNull ArrayList<String> list);
    void showCode(int code, @NotNull String message);
}
