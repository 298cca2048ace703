/*
 * Callback interface for submitting a profile form and a phone verification, all as @NotNull
 * strings.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface ProfileFormCallback {

    /**
     * All twelve values, including longitude, latitude and isRent, arrive as strings. Any parsing
     * or range check falls to the implementer.
     */
    void submitProfile(@NotNull String realName,
                       @NotNull String city,
                       @NotNull String zone,
                       @NotNull String address,
                       @NotNull String plate,
                       @NotNull String provinceId,
                       @NotNull String cityId,
                       @NotNull String zoneId,
                       @NotNull String longitude,
                       @NotNull String latitude,
                       @NotNull String verificationCode,
                       @NotNull String isRent);

    void submitPhoneVerification(@NotNull String content, @NotNull String her);
}
