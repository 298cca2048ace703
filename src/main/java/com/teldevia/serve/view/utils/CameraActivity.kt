/*
 * Launches the system camera to capture one photo into a uniquely named cache file. It hands that
 * file's path back to the screen that opened it, along with the rotation recorded in the photo's
 * EXIF orientation tag. The companion starts it for a result and reads the path back, and
 * CameraHorizontalActivity reuses the same flow. The path is kept in photoPath from onCreate until
 * onActivityResult and is carried through onSaveInstanceState, so a recreated activity waits for
 * the camera's answer instead of starting a second capture.
 */
package com.teldevia.serve.view.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import java.io.File

/**
 * Takes a certificate photo (head, licence, id card) with the system camera and returns its path:
 * request code 19, result code 20, extras "result" (path) and "pictureDegree".
 */
open class CameraActivity : Activity() {

    /**
     * Set once per capture in onCreate and read in onActivityResult; it is null only before
     * onCreate assigns it.
     */
    private var photoPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this is CameraHorizontalActivity) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // A saved path means the activity was recreated while the camera was open. The pending
        // result still arrives here, and launching again would start a second capture.
        val savedPath = savedInstanceState?.getString(KEY_PHOTO_PATH)
        if (savedPath != null) {
            photoPath = savedPath
            return
        }
        val type = intent.getIntExtra(KEY_TYPE, 0)
        // The front of an id card is kept apart from the other landscape certificates.
        val side = if (intent.getBooleanExtra(KEY_FRONT, false)) "_front" else ""
        // For example, type 2 with the front flag gives certificate_2_front_<millis>.jpg; the
        // timestamp keeps repeated captures of the same type from overwriting each other.
        val file = File(FileUtils.getCachePath(this), "certificate_" + type + side + "_" + System.currentTimeMillis() + ".jpg")
        photoPath = file.absolutePath
        val uri = FileProvider.getUriForFile(this, "com.teldevia.fileprovider", file)
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_CAMERA)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PHOTO_PATH, photoPath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = photoPath
        // A cancelled capture, or one that left no file, sets no result, so the caller sees
        // Activity's default cancelled result and getResult returns an empty string.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && path != null && File(path).exists()) {
            // Mirrored or transposed orientations and a missing tag all map to 0.
            val degree = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            setResult(RESULT_CODE, Intent().putExtra("result", path).putExtra("pictureDegree", degree))
        }
        // Finishes in every case, so one launch yields at most one capture.
        finish()
    }

    companion object {
        const val REQUEST_CODE = 19
        const val RESULT_CODE = 20
        private const val REQUEST_CAMERA = 1
        private const val KEY_PHOTO_PATH = "photoPath"
        const val KEY_TYPE = "type"
        const val KEY_FRONT = "front"

        @JvmStatic
        fun openCertificateCamera(activity: Activity, type: Int) {
            activity.startActivityForResult(Intent(activity, CameraActivity::class.java).putExtra(KEY_TYPE, type), REQUEST_CODE)
        }

        @JvmStatic
        fun getResult(data: Intent?): String {
            return data?.getStringExtra("result") ?: ""
        }
    }
}
