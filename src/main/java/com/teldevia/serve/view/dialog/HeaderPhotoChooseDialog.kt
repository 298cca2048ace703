/*
 * Shows a bottom-anchored, full-width sheet that lets the user take an image with a camera screen
 * or pick one from the gallery. The type string chooses which camera screen opens and with which
 * arguments. requestCode is passed to the gallery picker so the activity can match the result.
 * show() opens the sheet only when both the camera and external-storage write permissions are
 * granted; otherwise it shows a toast naming the missing one.
 */
package com.teldevia.serve.view.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat

import com.teldevia.serve.R
import com.teldevia.serve.view.utils.CameraActivity
import com.teldevia.serve.view.utils.CameraHorizontalActivity
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.ToastUtil

class HeaderPhotoChooseDialog(val activity: Activity, val requestCode: Int, val type: String) : Dialog(activity, R.style.MyDialogStyleBottom), View.OnClickListener {
    override fun onClick(v: View?) {
        if (v == findViewById<View>(R.id.cameraBtn)) {
            // Any type other than the three listed opens no camera, but the sheet is still
            // dismissed. The integer arguments and the true flag are passed through unchanged to
            // the camera activities.
            when (type) {
                "HEAD_IMAGE" -> {//头像相机
                    CameraActivity.openCertificateCamera(activity, 3)
                }
                "DRIVER_IMAGE" -> {//驾驶证相机
                    CameraHorizontalActivity.openCertificateCamera(activity, 4)
                }
                "ID_CARD_FRONT_IMAGE" -> {//身份证正面相机
                    CameraHorizontalActivity.openCertificateCamera(activity, 4,true)
                }
            }
            dismiss()
        } else if (v == findViewById<View>(R.id.cancleBtn)) {
            this.dismiss()
        } else if (v == findViewById<View>(R.id.albumBtn)) {//requestCode为1000时选择不压缩的原图
            // Both pickers get the same requestCode and the same last argument, 1; only the method
            // called differs.
            if (requestCode == 1000) {
                PhotoUtil.selectImageWithOutCompress(activity, requestCode, 1)
            } else {
                PhotoUtil.selectImage(activity, requestCode, 1)
            }
            dismiss()
        }
    }

    /**
     * Camera permission is checked before storage, so only the camera toast shows when both
     * permissions are missing.
     */
    override fun show() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                super.show()
            } else {
                ToastUtil.showShortToast(R.string.storage_permission_not_open,context)
            }
        } else {
            ToastUtil.showShortToast(R.string.camera_permission_not_open,context)
        }

    }


    init {
        setContentView(R.layout.dialog_upload_image_choose)
        val window = window
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.BOTTOM
        val layoutParam = window.attributes
        val width = ScreenUtil.getScreenWidth(context)
        layoutParam.width = width
        findViewById<View>(R.id.cancleBtn).setOnClickListener(this)
        findViewById<View>(R.id.cameraBtn).setOnClickListener(this)
        findViewById<View>(R.id.albumBtn).setOnClickListener(this)
    }




}
