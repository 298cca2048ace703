/*
 * Builds Glide RequestOptions that show the same drawable while loading and when the load fails.
 * The no-cache variant also bypasses both caches, so every load goes back to the source.
 */
package com.teldevia.serve.view.utils

import androidx.annotation.DrawableRes
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Glide options with a placeholder (also shown on error).
 */
object GlideUtil {
    @JvmStatic
    fun initOption(@DrawableRes placeholder: Int): RequestOptions {
        return RequestOptions().placeholder(placeholder).error(placeholder)
    }

    /** For images that change under the same url (captcha): no memory or disk cache. */
    @JvmStatic
    fun initOptionNoCache(@DrawableRes placeholder: Int): RequestOptions {
        return initOption(placeholder).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
    }
}
