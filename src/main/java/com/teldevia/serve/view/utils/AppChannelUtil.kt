package com.teldevia.serve.view.utils

import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils

/**
 * Distribution channel, from the manifest meta-data UMENG_CHANNEL.
 */
object AppChannelUtil {
    @JvmStatic
    fun getChannelId(): String {
        val app = Utils.getApp()
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: "Umeng"
    }
}
