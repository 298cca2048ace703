/*
 * Declares selection hooks that report a brand or model as a non-null id plus its nested
 * CarBrandListModel entry, alongside argument-free clear and showEmpty.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.CarBrandListModel;

import org.jetbrains.annotations.NotNull;

public interface CarBrandCallback {
    void selectBrand(@NotNull String id, @NotNull CarBrandListModel.CarBrand data);
    void selectModel(@NotNull String id, @NotNull CarBrandListModel.CarModel data);
    void clear();
    void showEmpty();
}
