/*
 * Declares display hooks for a title, one photo string, and a photo list with an int total
 * alongside it.
 */
package com.teldevia.serve.callback;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface PhotoCallback {
    void showTitle(@NotNull String title);
    void showPhoto(@NotNull String photo);
    void showPhotos(int total, @NotNull ArrayList<String> photos);
}
