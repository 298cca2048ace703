/*
 * Offers a bottom-aligned, full-width choice between taking a photo and picking one from the
 * album. Both choices forward the same requestCode to PhotoUtil and then close the dialog. show()
 * refuses to open unless the needed permissions are already granted; it does not request them.
 */
package com.teldevia.serve.view.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.teldevia.serve.R
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.ToastUtil

class PhotoChooseDialog(val activity: Activity, val requestCode: Int): Dialog(activity, R.style.NormalDialog),View.OnClickListener {

    init {
        setContentView(R.layout.dialog_photo_choose)
        // Window attributes are changed after setContentView, so the window exists here and the
        // non-null assertion holds.
        window!!.attributes.gravity = Gravity.BOTTOM
        window!!.attributes.width = ScreenUtil.getScreenWidth(context)
        findViewById<TextView>(R.id.cancleBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.cameraBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.albumBtn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch looks the button up again; findViewById returns the same view instance, so
        // the match is by that instance. A view that matches no branch is ignored.
        when(v) {
            findViewById<TextView>(R.id.cameraBtn) -> {
                // The activity receives the result under this requestCode for both camera and
                // album, so it cannot tell the two sources apart by code alone.
                PhotoUtil.choosePicFromCamera(activity, requestCode)
                dismiss()
            }
            findViewById<TextView>(R.id.cancleBtn) -> dismiss()
            findViewById<TextView>(R.id.albumBtn) -> {
                PhotoUtil.choosePicFromAlbum(activity, requestCode)
                dismiss()
            }
        }
    }

    /**
     * Opens only when camera permission and, on OS versions that still use it, storage permission
     * are held. Camera is checked first; a
     * toast names the first missing permission and the dialog stays closed.
     */
    override fun show() {
        if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
            // From Android R upward the storage check is skipped, so the camera permission alone
            // is enough there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
                super.show()
            } else {
                ToastUtil.showShortToast(R.string.please_turn_on_read_permission, context)
            }
        } else {
            ToastUtil.showShortToast(R.string.please_turn_on_camera_permission, context)
        }
    }
}
