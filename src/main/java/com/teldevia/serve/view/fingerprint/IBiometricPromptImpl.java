/*
 * Contract for a biometric back end: authenticate takes a CancellationSignal and a
 * BiometricPromptManager identify callback, both required to be non-null.
 */
package com.teldevia.serve.view.fingerprint;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

interface IBiometricPromptImpl {

    void authenticate(@NonNull CancellationSignal cancellationSignal,
                      @NonNull BiometricPromptManager.OnBiometricIdentifyCallback callback);
}
