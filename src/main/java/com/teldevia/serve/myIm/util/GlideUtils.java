package com.teldevia.serve.myIm.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevia.serve.R;

public class GlideUtils {

    /**
     * Loads imgUrl into imageView for mContext. placeholder is given the round launcher icon resource. Each
     * step is cast back to RequestBuilder before the next call.
     */
    public static void loadChatImage(Context mContext, String imgUrl, ImageView imageView) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).
                load(imgUrl).
                override(Integer.MIN_VALUE)).
                skipMemoryCache(false)).//是否允许内存缓存
                placeholder(R.mipmap.ic_launcher_round)).
                diskCacheStrategy(DiskCacheStrategy.ALL)).//磁盘缓存
                dontAnimate()).
                centerCrop()).into(imageView);
    }
}
