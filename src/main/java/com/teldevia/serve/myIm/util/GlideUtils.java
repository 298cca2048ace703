package com.teldevia.serve.myIm.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.g;
import com.bumptech.glide.load.engine.j;
import com.teldevia.serve.R;

public class GlideUtils {

    /**
     * Loads imgUrl into imageView for mContext. W is given the round launcher icon resource. Each
     * step is cast back to g before the next call.
     */
    public static void loadChatImage(Context mContext, String imgUrl, ImageView imageView) {
        ((g) ((g) ((g) ((g) ((g) ((g) b_2.u(mContext).
                p(imgUrl).
                U(Integer.MIN_VALUE)).
                e0(false)).//是否允许内存缓存
                W(R.mipmap.ic_launcher_round)).
                g(j.a)).//磁盘缓存
                h()).
                d()).y0(imageView);
    }
}
