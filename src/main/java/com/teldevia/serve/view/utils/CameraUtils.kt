/*
 * Broadcasts a media-scanner request for one file so that gallery apps list it; the caller
 * supplies the file's uri.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object CameraUtils {
    /**
     * Tells the media scanner about a new photo so the gallery shows it.
     */
    @JvmStatic
    fun updatePhotos(context: Context, uri: Uri?) {
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
    }
}
