package com.teldevia.serve.view.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Image scaling, compression and base64 for the web-view photo flow.
 */
object BitmapUtil {
    /** The file's bytes as base64 text, "" when it cannot be read. */
    @JvmStatic
    fun imageToBase64(path: String?): String {
        if (path == null || !File(path).exists()) return ""
        return Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
    }

    /** Decodes the file scaled down (power of two) to about [reqWidth] x [reqHeight]. */
    @JvmStatic
    fun getSmallBitmap(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    /** The image re-encoded as JPEG, lowering the quality until it is at most [maxKb] KB. */
    @JvmStatic
    fun compressOpitionImage(path: String?, maxKb: Int): Bitmap? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        val out = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset()
            quality -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
