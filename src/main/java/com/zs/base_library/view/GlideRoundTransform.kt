/*
 * Glide bitmap transformation that rounds an image's corners, converting the dp radius to pixels
 * once at construction. Equality, hash code and disk-cache key all depend only on that pixel
 * radius. Glide can then reuse results across instances with the same radius and keep other radii
 * apart.
 */
package com.zs.base_library.view

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds the corners of the loaded picture by radius dp.
 */
class GlideRoundTransform(context: Context, radiusDp: Int) : BitmapTransformation() {
    /**
     * Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, so 8 px.
     */
    private val radius: Int = (radiusDp * context.resources.displayMetrics.density + 0.5f).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The requested output width and height are not used; only the corners change.
        return TransformationUtils.roundedCorners(pool, toTransform, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Putting the radius into the key keeps an 8 px result and a 12 px result from sharing one
        // disk-cache entry.
        messageDigest.update((ID + radius).toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is GlideRoundTransform && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() + radius

    companion object {
        private const val ID = "com.zs.base_library.view.GlideRoundTransform"
    }
}
