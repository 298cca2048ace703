/*
 * Reads the stored last image-scan time, 0 if never saved, alongside the current clock time.
 */
package com.teldevia.serve.view.utils

import android.content.Context

object ImageScannerUtil {

    fun scannSDImage(mContext:Context){
        //先获取上次扫描图片的时间
        val lastScanTime = SharePreferencesApi.getInstance(mContext).getLong(SharePreferenceContact.SCAN_IMAGE_TIME, 0)
        val curTime = System.currentTimeMillis()
    }
}
