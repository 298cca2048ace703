/*
 * Banner adapter that shows each BannerModel.Banner as one image. Glide loads the image from the
 * banner's picture URL, with corners rounded by 6 dp converted to pixels through ScreenUtil.
 */
package com.teldevia.serve.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teldevia.serve.R;
import com.teldevia.serve.model.BannerModel;
import com.teldevia.serve.view.utils.ScreenUtil;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * Create Banner Adapter
 */
public class CustomBannerAdapter extends BannerAdapter<BannerModel.Banner, CustomBannerAdapter.ImageHolder> {

    /**
     * Used only to convert dp to pixels at bind time. Glide itself is tied to the holder's view.
     */
    private final Context mContext;

    public CustomBannerAdapter(List<BannerModel.Banner> mDatas, Context mContext) {
        super(mDatas);
        this.mContext = mContext;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast expects item_banner_image's root view to be an ImageView, and ImageHolder makes
        // the same cast.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.item_banner_image);
        ImageHolder holder = new ImageHolder(imageView);
        return holder;
    }

    @Override
    public void onBindView(ImageHolder holder, BannerModel.Banner data, int position, int size) {
        //图片加载自己实现
        Glide.with(holder.itemView)
                .load(data.getBannerPicurl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.INSTANCE.getDpToPx(6, mContext))))
                .into(holder.imageView);
    }

    // ViewHolder
    static class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            // The item view itself is the image, so no child lookup is needed.
            this.imageView = (ImageView) view;
        }
    }
}
