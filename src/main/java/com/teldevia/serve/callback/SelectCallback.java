/*
 * Declares hooks to show a name, a code, and a string list with an index that the interface does
 * not bound.
 */
package com.teldevia.serve.callback;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface SelectCallback {
    void showName(@NotNull String text);
    void showCode(@NotNull String text);
    void showList(int index, @NotNull ArrayList<String> list);
}
