package com.teldevia.serve.view.fingerprint;

import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

/**
 * Fingerprint check for login and for switching fingerprint login on. From Android 9 the system
 * BiometricPrompt shows the dialog; on Android 6 to 8 FingerprintManager reads the sensor and
 * BiometricPromptDialog shows the state.
 */
@SuppressWarnings("deprecation")
public class BiometricPromptManager {
    private final Activity mActivity;
    private final IBiometricPromptImpl mImpl;

    /**
     * isSetting: the check switches the feature on, so the dialog offers "取消" instead of
     * "密码登录".
     */
    public static BiometricPromptManager from(Activity activity, boolean isSetting) {
        return new BiometricPromptManager(activity, isSetting);
    }

    public static BiometricPromptManager from(Activity activity) {
        return from(activity, false);
    }

    private BiometricPromptManager(Activity activity, boolean isSetting) {
        mActivity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mImpl = new Api28(activity, isSetting);
        } else if (isAboveApi23()) {
            mImpl = new Api23(activity);
        } else {
            mImpl = null;
        }
    }

    public boolean isAboveApi23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isHardwareDetected() {
        if (!isAboveApi23()) {
            return false;
        }
        FingerprintManager manager = mActivity.getSystemService(FingerprintManager.class);
        return manager != null && manager.isHardwareDetected();
    }

    private boolean hasEnrolledFingerprints() {
        FingerprintManager manager = mActivity.getSystemService(FingerprintManager.class);
        return manager != null && manager.hasEnrolledFingerprints();
    }

    /** A sensor is there and at least one finger is enrolled. */
    public boolean isBiometricPromptEnable() {
        return isAboveApi23() && isHardwareDetected() && hasEnrolledFingerprints();
    }

    public void authenticate(@NonNull OnBiometricIdentifyCallback callback) {
        if (mImpl != null) {
            mImpl.authenticate(new CancellationSignal(), callback);
        }
    }

    public interface OnBiometricIdentifyCallback {
        void onUsePassword();

        void onSucceeded();

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }

    private static class Api28 implements IBiometricPromptImpl {
        private final Activity activity;
        private final boolean isSetting;

        Api28(Activity activity, boolean isSetting) {
            this.activity = activity;
            this.isSetting = isSetting;
        }

        @Override
        public void authenticate(@NonNull final CancellationSignal cancellationSignal,
                                 @NonNull final OnBiometricIdentifyCallback callback) {
            BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                    .setTitle("指纹验证")
                    .setDescription("请轻触感应器验证指纹")
                    .setNegativeButton(isSetting ? "取消" : "密码登录", activity.getMainExecutor(), (dialog, which) -> {
                        cancellationSignal.cancel();
                        if (isSetting) {
                            callback.onCancel();
                        } else {
                            callback.onUsePassword();
                        }
                    })
                    .build();
            prompt.authenticate(cancellationSignal, activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    callback.onSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onFailed();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // The negative button has already reported its own choice; a dismissal reports a cancel.
                    if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                        callback.onCancel();
                    } else if (errorCode != BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
                        callback.onError(errorCode, errString == null ? null : errString.toString());
                    }
                }
            });
        }
    }

    private static class Api23 implements IBiometricPromptImpl {
        private final Activity activity;

        Api23(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void authenticate(@NonNull final CancellationSignal cancellationSignal,
                                 @NonNull final OnBiometricIdentifyCallback callback) {
            final BiometricPromptDialog dialog = BiometricPromptDialog.newInstance(activity);
            dialog.setOnBiometricPromptDialogActionCallback(new BiometricPromptDialog.OnBiometricPromptDialogActionCallback() {
                @Override
                public void onCancel() {
                    cancellationSignal.cancel();
                    callback.onCancel();
                }

                @Override
                public void onDialogDismiss() {
                }

                @Override
                public void onUsePassword() {
                    cancellationSignal.cancel();
                    callback.onUsePassword();
                }
            });
            dialog.show(activity, dialog);
            FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
            manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    dialog.setState(BiometricPromptDialog.STATE_SUCCEED);
                    callback.onSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    dialog.setState(BiometricPromptDialog.STATE_FAILED);
                    callback.onFailed();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        dialog.setState(BiometricPromptDialog.STATE_ERROR);
                        callback.onError(errorCode, errString == null ? null : errString.toString());
                    }
                }
            }, null);
        }
    }
}
