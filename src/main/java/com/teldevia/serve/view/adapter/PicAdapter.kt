/*
 * Binds an array of PictureItem entries to image rows, loading each rentCarUri into a
 * RatioImageView with Glide. When the URI is empty, the row shows the pic_error drawable instead.
 * Tapping a row opens a preview popup through ImageLoaderBuilder for the same URI, with
 * ImageLoader doing the fetch. Rows come from convertView when one is available.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.model.obj.PictureItem
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.ImageLoader
import com.teldevia.serve.view.widgets.RatioImageView

import image.preview.popup.ImageLoaderBuilder

class PicAdapter(val mContext: Context, private val picDatas: Array<PictureItem>) : BaseAdapter() {
    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var contentView = convertView
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_image, null)
        }

        val picUrl = picDatas[position].rentCarUri
        if (!TextUtils.isEmpty(picUrl)) {
            // Inside a BaseActivity the load is skipped once isDestroy is set, and a reused row
            // then keeps its previous image; any other context always loads.
            if(mContext is BaseActivity) {
                if(!mContext.isDestroy) {
                    Glide.with(mContext).load(picUrl).into(contentView!!.findViewById<RatioImageView>(R.id.picImage))
                }
            } else {
                Glide.with(mContext).load(picUrl).into(contentView!!.findViewById<RatioImageView>(R.id.picImage))
            }


        } else {
            contentView!!.findViewById<RatioImageView>(R.id.picImage).setImageResource(R.drawable.pic_error)
        }

        // The listener is replaced on every bind, so a reused row opens the URI of its current
        // position rather than an earlier one.
        contentView?.setOnClickListener {
            val imageLoaderBuilder = ImageLoaderBuilder.from(mContext)
            imageLoaderBuilder.setImage(contentView!!.findViewById<RatioImageView>(R.id.picImage), picDatas[position].rentCarUri, ImageLoader())
            imageLoaderBuilder.show()
        }


        return contentView!!
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return picDatas.size
    }


}
