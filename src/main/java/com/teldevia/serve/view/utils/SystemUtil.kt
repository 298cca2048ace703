/*
 * Returns build facts from android.os.Build: brand, model, and the user-visible release string
 * (not the API level).
 */
package com.teldevia.serve.view.utils

import android.os.Build

object SystemUtil {
    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND

    @JvmStatic
    fun getSystemModel(): String = Build.MODEL

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE
}
