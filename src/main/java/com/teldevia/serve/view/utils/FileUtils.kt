/*
 * Resolves the app's cache and image folders and writes bitmaps into them as JPEG. It prefers
 * external app-specific storage and falls back to internal storage when that is unavailable. The
 * camera and temp paths are fixed names, so each new write replaces the previous file.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * The app's photo and signature folders, and saving bitmaps into them.
 */
object FileUtils {
    @JvmStatic
    fun getCachePath(context: Context): String {
        // externalCacheDir is null when shared storage is not mounted; the internal cache keeps
        // capture paths usable in that case.
        val dir = context.externalCacheDir ?: context.cacheDir
        return dir.absolutePath
    }

    /** Where the system camera writes a capture before it is moved to a unique name. */
    @JvmStatic
    fun getCamerDefalutPath(context: Context): String = getCachePath(context) + "/camera_default.jpg"

    @JvmStatic
    fun getTempPhotoPath(context: Context): String = getCachePath(context) + "/temp_photo.jpg"

    @JvmStatic
    fun getImageDir(context: Context): String {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "images")
        // Creates the folder on first use so that files saved into it have a place to go.
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    @JvmStatic
    fun saveBitmapToPath(bitmap: Bitmap, path: String): Boolean {
        val file = File(path)
        file.parentFile?.mkdirs()
        // Quality 100 is the highest JPEG quality. The use block closes the stream even if
        // compress throws, and the return value is compress's own success flag.
        FileOutputStream(file).use { return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, path: String): Boolean = saveBitmapToPath(bitmap, path)
}
