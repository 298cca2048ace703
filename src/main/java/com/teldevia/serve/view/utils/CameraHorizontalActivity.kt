/*
 * Landscape variant of the certificate camera: the parent's onCreate detects this class to lock
 * landscape, and this launcher also sends the front flag, which only changes the capture's file
 * name.
 */
package com.teldevia.serve.view.utils

import android.app.Activity
import android.content.Intent

/**
 * The certificate camera for landscape cards (driving licence, id card front).
 */
class CameraHorizontalActivity : CameraActivity() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun openCertificateCamera(activity: Activity, type: Int, isFront: Boolean = false) {
            activity.startActivityForResult(
                Intent(activity, CameraHorizontalActivity::class.java)
                    .putExtra(KEY_TYPE, type).putExtra(KEY_FRONT, isFront), REQUEST_CODE)
        }
    }
}
