/*
 * Launches image pickers and the camera for a calling Activity after checking runtime permissions,
 * and tests whether a path names an existing image file. Each launcher returns its result through
 * the activity's onActivityResult under the given requestCode. When a needed permission is
 * missing, it only shows a toast asking the user to enable it in settings and starts nothing.
 * Album picks go either to the app's AlbumActivity or to PictureSelector, with or without
 * compression. The camera writes its photo to a fixed file path exposed through FileProvider.
 */
package com.teldevia.serve.view.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.teldevia.serve.view.AlbumActivity
import com.teldevia.serve.view.adapter.GlideCacheEngine
import com.teldevia.serve.view.adapter.GlideEngine
import java.io.File

object PhotoUtil {

    fun choosePicFromAlbum(activity: Activity, requestCode: Int){
        // Both storage permissions must be granted, meaning checkSelfPermission returns 0
        // (PERMISSION_GRANTED); if either is denied, the album is not opened.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == 0 && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == 0
        ) {
            val intent = Intent(activity, AlbumActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        } else {
            ToastUtil.showShortToast("无法获取到相册权限，请前往应用设置开启", activity)
        }
    }
    fun choosePicFromCamera(activity: Activity, requestCode: Int){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != 0) {
            ToastUtil.showShortToast("无法获取到相机权限，请前往应用设置开启",activity)
        } else {
            val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            //获取图片URI
            val outputImage = File(FileUtils.getCamerDefalutPath(activity))
            // getUriForFile needs this authority to match a FileProvider declared in the manifest,
            // and the file must lie under that provider's configured paths; otherwise it throws.
            val imgUri = FileProvider.getUriForFile(
                    activity, "com.teldevia.fileprovider", outputImage
            )
            // With EXTRA_OUTPUT set, the camera stores the full image at that URI, so the result
            // handler should read the file at the same default path rather than the returned
            // intent.
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
            activity.startActivityForResult(openCameraIntent, requestCode)
        }
    }

    fun selectImage(activity: Activity, requestCode: Int,maxCount: Int) {

        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == 0 && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == 0
        ) {
            // Example: maxCount 1 picks single mode, while maxCount 9 picks multiple mode, which
            // maxSelectNum caps at 9.
            val selectModel = if (maxCount == 1) {
                PictureConfig.SINGLE
            } else {
                PictureConfig.MULTIPLE
            }
            // Compression is enabled at quality 60, and the picked items come back through
            // onActivityResult under requestCode.
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isPageStrategy(true, true)// 是否开启分页策略
                .isCompress(true)// 是否压缩
                .compressQuality(60)
                .synOrAsy(true)
                .minimumCompressSize(1024)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .selectionMode(selectModel)
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxCount)
                .forResult(requestCode)
        } else {
            ToastUtil.showShortToast("无法获取到相册权限，请前往应用设置开启",activity)
        }
    }

    fun selectImageWithOutCompress(activity: Activity, requestCode: Int,maxCount: Int) {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == 0 && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == 0
        ) {
            val selectModel = if (maxCount == 1) {
                PictureConfig.SINGLE
            } else {
                PictureConfig.MULTIPLE
            }
            // Same picker setup as selectImage, but none of the compression options are set.
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isPageStrategy(true, true)// 是否开启分页策略
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .selectionMode(selectModel)
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxCount)
                .forResult(requestCode)
        } else {
            ToastUtil.showShortToast("无法获取到相册权限，请前往应用设置开启",activity)
        }
    }

    /**
     * 根据文件路径判断当前文件是否为图片
     */
    fun isPic(filePath: String): Boolean {
        if (TextUtils.isEmpty(filePath)) {
            return false
        }
        val file = File(filePath)

        if (!file.exists()) {
            return false
        }

        // Empty paths and paths with no existing file already gave false; here only the suffix
        // decides, matched only in all-lowercase or all-uppercase form, so "a.Jpg" gives false.
        return if (filePath.endsWith("png") || filePath.endsWith("jpg") || filePath.endsWith("jpeg")
                || filePath.endsWith("PNG") || filePath.endsWith("JPG") || filePath.endsWith("JPEG")) {
            true
        } else false
    }
}
