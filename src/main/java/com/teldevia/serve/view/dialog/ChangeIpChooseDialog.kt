/*
 * Shows a bottom-anchored, full-width sheet with three buttons. Two of them switch the app
 * environment through CustomerApplication.changeEnvironmental, each with a different ServerConfig
 * value, then schedule an app restart and close the sheet. The third button just closes it. show()
 * only opens the sheet when both the camera and external-storage write permissions are granted;
 * otherwise it shows a toast naming the missing one.
 */
package com.teldevia.serve.view.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Handler
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat

import com.teldevia.serve.R
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.CustomerApplication
import com.teldevia.serve.view.utils.RestartAPPTool
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.ToastUtil

class ChangeIpChooseDialog(val activity: Activity, val requestCode: Int) : Dialog(activity, R.style.MyDialogStyleBottom), View.OnClickListener {
    /**
     * Buttons are matched by comparing the tapped view with the view findViewById returns, so
     * these ids must match the ones wired in init.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<View>(R.id.cameraBtn)) {
            ToastUtil.showShortToast("马上重启",activity)
            // cameraBtn passes ServerConfig.retryCount and albumBtn passes
            // ServerConfig.retryDelay; the rest of the two branches is identical.
            CustomerApplication.changeEnvironmental(ServerConfig.retryCount)
            val handler = Handler()
            // A Handler built with no arguments binds to the looper of the calling thread, here
            // the thread handling the click. The restart is posted there, and the dialog is
            // dismissed without waiting for it.
            handler.postAtTime({ RestartAPPTool.restartAPP(activity) }, 1000)
            dismiss()
        } else if (v == findViewById<View>(R.id.cancleBtn)) {
            this.dismiss()
        } else if (v == findViewById<View>(R.id.albumBtn)) {
            ToastUtil.showShortToast("马上重启",activity)
            CustomerApplication.changeEnvironmental(ServerConfig.retryDelay)
            val handler = Handler()
            handler.postAtTime({ RestartAPPTool.restartAPP(activity) }, 1000)
            dismiss()
        }
    }

    override fun show() {
        // Camera permission is checked first, so when both permissions are missing only the camera
        // toast appears.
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
        setContentView(R.layout.dialog_image_choose)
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
