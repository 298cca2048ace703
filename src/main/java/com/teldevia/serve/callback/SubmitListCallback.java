/*
 * Declares hooks to show a title and a selectable string list, and submitInfo, which passes five
 * non-null strings and a photo list.
 */
package com.teldevia.serve.callback;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface SubmitListCallback {
    void showTitle(@NotNull String title);
    void showList(int selected, @NotNull ArrayList<String> list);
    void submitInfo(@NotNull String flight, @NotNull String carBrand, @NotNull String using, @NotNull String license,
                    @NotNull ArrayList<String> photos, @NotNull String reason);
}
