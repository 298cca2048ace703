package com.teldevia.serve.callback;

import com.teldevia.serve.model.CarRentalBizTypeModel;
import com.teldevia.serve.model.RegisterModel;
import com.teldevia.serve.model.SmsCodeModel;
import com.teldevia.serve.model.UserMaterialModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

/**
 * Callback interface pairing each of five operations with a success method carrying its model and
 * a no-argument fail method. The operations are validate code, register, submit user data,
 * CarRentalBizType and user material.
 */
public interface RegisterCallback {
    void onGetValidateCodeSuccess(@NotNull SmsCodeModel model);

    void onGetValidateCodeFail();

    void onRegisterSuccess(@NotNull RegisterModel model);

    void onRegisterFail();

    void onSubmitUserDataSuccess(@NotNull BaseModel entity);

    void onSubmitUserDateFail();

    void onGetCarRentalBizTypeSuccess(@NotNull CarRentalBizTypeModel model);

    void onGetCarRentalBizTypeFail();

    void onGetUserMaterialSuccess(@NotNull UserMaterialModel entity);

    void onGetUserMaterialFail();
}
