/*
 * Declares one success/fail pair delivering an UpgralModel on success and nothing on failure.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.UpgralModel;

import org.jetbrains.annotations.NotNull;

public interface UpgradeCallback {
    void onCheckUpgralSuccess(@NotNull UpgralModel result);
    void onCheckUpgralFail();
}
