/*
 * Turns a file-picker activity result into the Uri array that a WebView file-chooser callback
 * expects.
 */
package com.teldevia.serve.view.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

object Utils {
    /**
     * Hands the files picked for a web page's file input back to its chooser callback
     * (WebChromeClient.onShowFileChooser, API 21+).
     */
    @JvmStatic
    fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent, callback: ValueCallback<Array<Uri>>?) {
        if (callback == null) return
        // The callback is always answered. Null, sent on cancel or an empty result, tells the page
        // that nothing was chosen.
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            val clipData = data.clipData
            if (clipData != null) {
                // A multiple selection comes back in clipData with one uri per item; a single pick
                // may arrive only in data.
                results = Array(clipData.itemCount) { clipData.getItemAt(it).uri }
            } else if (data.data != null) {
                results = arrayOf(data.data!!)
            }
        }
        callback.onReceiveValue(results)
    }
}
