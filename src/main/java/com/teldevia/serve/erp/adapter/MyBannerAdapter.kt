/*
 * Binds each banner by loading its bannerPicurl into the image view, with corners rounded by 6 dp
 * converted to pixels through ScreenUtil; null items are skipped.
 */
package com.teldevia.serve.erp.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.leo618.zip.R
import com.teldevia.serve.model.BannerModel
import com.teldevia.serve.view.utils.ScreenUtil

class MyBannerAdapter protected constructor() : BaseQuickAdapter<BannerModel.Banner, BaseViewHolder>(0) {
    override fun convert(helper: BaseViewHolder, item: BannerModel.Banner?) {
        if (item == null) {return}
        val imageView = helper.getView<ImageView>(R.id.image)
        // Glide.with(imageView) ties the load to that view's lifecycle, and into() replaces any
        // earlier request on a recycled view.
        Glide.with(imageView).load(item.bannerPicurl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(ScreenUtil.getDpToPx(6, mContext))))
            .into(imageView)
    }
}
