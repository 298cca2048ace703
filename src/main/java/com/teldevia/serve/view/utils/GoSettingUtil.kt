/*
 * Detects Huawei or Honor devices from the manufacturer or brand, ignoring case.
 */
package com.teldevia.serve.view.utils

import android.os.Build

object GoSettingUtil {
    @JvmStatic
    fun isHuawei(): Boolean {
        return "huawei".equals(Build.MANUFACTURER, true) || "honor".equals(Build.BRAND, true)
    }
}
