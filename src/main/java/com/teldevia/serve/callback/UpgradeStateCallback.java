/*
 * Declares three success/fail pairs. The upgral-check and user-state pairs match UpgradeCallback
 * and HomeCallback by signature, and the ad request lists its fail before its success.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.AdModel;
import com.teldevia.serve.model.UpgralModel;
import com.teldevia.serve.model.UserStateModel;

import org.jetbrains.annotations.NotNull;

public interface UpgradeStateCallback {
    void onCheckUpgralSuccess(@NotNull UpgralModel result);
    void onCheckUpgralFail();
    void onGetUserStateSuccess(@NotNull UserStateModel result);
    void onGetUserStateFail();
    void onRequestAdFail();
    void onRequestAdSuccess(@NotNull AdModel result);
}
