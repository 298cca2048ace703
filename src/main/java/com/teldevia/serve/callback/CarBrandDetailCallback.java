/*
 * Declares three outcome pairs. In each pair, the success method carries a non-null model and the
 * fail method takes no arguments, so a failure carries no cause.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.CarBrandDetailModel;
import com.teldevia.serve.model.CarBrandListModel;
import com.teldevia.serve.model.CarModelModel;

import org.jetbrains.annotations.NotNull;

public interface CarBrandDetailCallback {
    void onGetCarBrandDetailsSuccess(@NotNull CarBrandDetailModel result, @NotNull CarBrandListModel.CarModel model);
    void onGetCarBrandDetailsFail();
    void onGetCarBrandsSuccess(@NotNull CarBrandListModel result);
    void onGetCarBrandsFail();
    void onQueryUpThreeSuccess(@NotNull CarModelModel result, @NotNull CarBrandListModel.CarBrand data);
    void onQueryUpThreeFail();
}
