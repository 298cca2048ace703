/*
 * Callback interface for a service form. It covers submitting the form, resetting, cancelling and
 * clearing it, submitting an address, and saving credentials.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface ServiceFormCallback {

    void submitServiceForm(@NotNull String username,
                       @NotNull String carBrand,
                       @NotNull String carModel,
                       @NotNull String color,
                       @NotNull String carNo,
                       @NotNull String vinNo,
                       @NotNull String engineNo,
                       @NotNull String carDate,
                       @NotNull String mileage,
                       @NotNull String phone,
                       @NotNull String isRent,
                       @NotNull String amount);

    void resetForm();

    void onCancel();

    void clearForm();

    /**
     * isSelected is passed as a string, not a boolean, so the implementer decides how to read it.
     */
    void submitAddress(@NotNull String key,

                       @NotNull String code,

                       @NotNull String position,

                       @NotNull String isSelected);


    void saveCredentials(@NotNull String username,
                         @NotNull String carBrand);
}
