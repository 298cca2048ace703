/*
 * Appends text to socket_log.txt in the external files folder, or in internal files when that is
 * unavailable. I/O errors are swallowed, and no newline is added, so callers supply their own
 * separators.
 */
package com.teldevia.serve.view.utils

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * Appends trace text (socket state, reported positions) to a log file in the app's files folder.
 */
object WriteUtils {
    @JvmStatic
    fun writeData(text: String) {
        try {
            File(Utils.getApp().getExternalFilesDir(null) ?: Utils.getApp().filesDir, "socket_log.txt").appendText(text)
        } catch (e: Exception) {
        }
    }
}
