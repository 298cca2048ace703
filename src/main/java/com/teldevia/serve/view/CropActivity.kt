/*
 * Crops a local picture file to a fixed aspect ratio and returns the result as a new JPEG path.
 * The ratio and source path come from the intent and configure the ImageCropView. The right
 * toolbar action saves the cropped bitmap to the cache directory and returns that path with
 * RESULT_OK.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.naver.android.helloyako.imagecrop.view.ImageCropView
import com.teldevia.serve.R
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FileUtils
import com.teldevia.serve.view.utils.ToastUtil
import java.io.File

class CropActivity : BaseActivity() {
    override fun getContentResId(): Int {
        return R.layout.activity_corpping
    }

    override fun initViews() {
        showDefaultLeftAction()
        rightActionLab.setText(getString(R.string.finish))
        // Both ratios default to 1, so missing extras give a square crop.
        val w = intent.getIntExtra(Contact.CROP_WIDTHRATIO, 1)
        val h = intent.getIntExtra(Contact.CROP_HEIGHTRATIO, 1)
        val picPath = intent.getStringExtra(Contact.CROP_PIC_PATH) ?: ""
        if (TextUtils.isEmpty(picPath) || !File(picPath).exists()) {
            ToastUtil.showShortToast("找不到文件", mContext)
            finish()
        }
        findViewById<ImageCropView>(R.id.cropView).setImageFilePath(picPath)
        findViewById<ImageCropView>(R.id.cropView).setAspectRatio(w, h)
        rightActionLab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val bitmap = findViewById<ImageCropView>(R.id.cropView).croppedImage
                if (bitmap != null) {
                    // The file name is the current time in milliseconds, giving a name such as
                    // "<cache>/1234.jpg".
                    val destPath = FileUtils.getCachePath(mContext) + "/" + System.currentTimeMillis() + ".jpg"
                    FileUtils.saveBitmapToPath(bitmap, destPath)
                    // The bitmap is recycled after saving and must not be used afterwards.
                    bitmap.recycle()
                    Intent().apply {
                        putExtra(Contact.IMAGE_OUTPUT_PATH, destPath)
                        setResult(Activity.RESULT_OK, this)
                    }
                    this@CropActivity.finish()
                } else {
                    // When no cropped image is available, the screen stays open so the user can
                    // try again.
                    ToastUtil.showShortToast("裁剪失败，请稍后重试", mContext)
                }
            }
        })

    }
}
