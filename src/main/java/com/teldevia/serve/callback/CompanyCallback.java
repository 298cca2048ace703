/*
 * Callback interface for loading the company list, with success carrying a CompanyModel and
 * failure carrying nothing, and for a successful company change carrying a BaseModel.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.CompanyModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface CompanyCallback {
    void onGetCompanyListSuccess(@NotNull CompanyModel entity);

    void onGetCompanyListFail();

    void onChangeCompanySuccess(@NotNull BaseModel entity);
}
