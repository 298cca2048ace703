/*
 * Both loads build RequestOptions through options, which skips any zero id, and hand the request
 * to Glide, bound to the given context.
 */
package com.zs.base_library.common

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Glide loads of the base library. A resource id of 0 means none.
 */
object ImageLoader {

    @JvmStatic
    fun load(imageView: ImageView, context: Context, url: String?, placeholder: Int, error: Int) {
        Glide.with(context).load(url).apply(options(placeholder, error)).into(imageView)
    }

    /**
     * Centre-cropped, with corners rounded by radius dp; placeholder also shows on failure.
     */
    @JvmStatic
    fun loadRoundImage(imageView: ImageView, context: Context, url: String?, radius: Int, placeholder: Int) {
        // Converts dp to px with rounding: radius 5 at density 2.75 gives 13.75 + 0.5 = 14.25,
        // truncated to 14.
        val radiusPx = (radius * context.resources.displayMetrics.density + 0.5f).toInt()
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped picture.
        val options = options(placeholder, placeholder).transform(CenterCrop(), RoundedCorners(radiusPx))
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    private fun options(placeholder: Int, error: Int): RequestOptions {
        var options = RequestOptions()
        if (placeholder != 0) {
            options = options.placeholder(placeholder)
        }
        if (error != 0) {
            options = options.error(error)
        }
        return options
    }
}
