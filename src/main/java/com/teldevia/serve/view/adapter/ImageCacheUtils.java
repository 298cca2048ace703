/*
 * Downloads an image through Glide into its disk cache and returns the cached File, blocking the
 * calling thread until the load ends; each method prints the stack trace and returns null if the
 * load fails or is interrupted.
 */
package com.teldevia.serve.view.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageCacheUtils {


    public static File getCacheFileTo4x(Context context, String imageUrl) {
        try {
            return Glide.with(context).downloadOnly().load(imageUrl).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getCacheFileTo3x(Context context,String imageUrl) {
        try {
            return Glide.with(context).load(imageUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
