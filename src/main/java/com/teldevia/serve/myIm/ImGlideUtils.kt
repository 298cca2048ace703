/*
 * Loads images into ImageViews with Glide. Both loadImage overloads center-crop and round the
 * corners by 8dp, showing the im_image_placeholder color while loading and on failure. The first
 * overload lets callers choose the decode size, while the second always requests the original
 * size. loadCircleImage crops to a circle and uses the caller's resource as both placeholder and
 * error image.
 */
package com.teldevia.serve.myIm

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.teldevia.serve.R

/**
 * @Description Glide解析图片
 */
object ImGlideUtils {

    /**
     * 加载图片 圆角
     */
    fun loadImage(
        context: Context,
        url: String?,
        view: ImageView,
        width: Int? = Target.SIZE_ORIGINAL,
        height: Int? = Target.SIZE_ORIGINAL
    ) {
        //圆角
        val radius = DisplayUtils.dp2px(8f)
        // CenterCrop runs first, so the rounded corners are cut from the cropped image; width and
        // height default to Target.SIZE_ORIGINAL, and passing null for either fails at the !!
        // below.
        val transformation = RoundedCorners(radius)
        //占位及加载失败时显示的颜色资源
        val opt = RequestOptions()
            .transforms(CenterCrop(), transformation)
            .placeholder(R.color.im_image_placeholder)
            .error(R.color.im_image_placeholder)
            .override(width!!, height!!)
        Glide.with(context).load(url).apply(opt).into(view)
    }

    /**
     * 加载图片 圆角
     */
    fun loadImage(
        context: Context,
        url: String?,
        view: ImageView
    ) {
        //圆角
        val radius = DisplayUtils.dp2px(8f)
        val transformation = RoundedCorners(radius)
        //占位及加载失败时显示的颜色资源
        val opt = RequestOptions()
            .transforms(CenterCrop(), transformation)
            .placeholder(R.color.im_image_placeholder)
            .error(R.color.im_image_placeholder)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        Glide.with(context).load(url).apply(opt).into(view)
    }

    /**
     * 加载圆形图片
     */
    fun loadCircleImage(context: Context, url: String?, view: ImageView, error: Int) {

        // No override is set here, so Glide sizes the request to the target view.
        val opt = RequestOptions()
            .transform(CircleCrop())
            .placeholder(error)
            .error(error)
        Glide.with(context).load(url).apply(opt).into(view)
    }
}
