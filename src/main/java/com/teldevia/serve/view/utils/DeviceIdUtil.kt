/*
 * Returns the device's ANDROID_ID from secure settings, or an empty string when the lookup yields
 * null, so callers never receive null.
 */
package com.teldevia.serve.view.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceIdUtil {
    /**
     * A stable id for this device (ANDROID_ID).
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
