/*
 * Shows a grid of named picture slots, each holding at most one picture URL, where an empty URL
 * marks a slot with no picture. getView decides per row whether to load the picture or show the
 * placeholder, and whether the delete button is visible, from picUrl, isShowAdd and isEditing. The
 * delete button and slot taps work on the same datas list: a delete clears the slot and refreshes.
 * A tap either asks for a new image using a request code tied to the position, or opens a preview
 * of the loaded picture.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.ImageLoader
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.widgets.RatioImageView

import image.preview.builder.ImageLoaderBuilder

import java.util.ArrayList

class BeforeServerPicAdapterTwo(
    val datas: ArrayList<PicItem>,
    val mContext: Activity,
    private val isShowAdd: Boolean
) : BaseAdapter() {

    /**
     * An empty picUrl means no picture; deleting writes the empty string back instead of removing
     * the item, so the number of slots never changes through this adapter.
     */
    class PicItem(
        var name: String,
        var picUrl: String,
        var type: String
    )

    /**
     * When false, the delete button is hidden and tapping an empty slot does nothing, while a
     * filled slot still opens its preview. The flag is only read during getView and inside the
     * click handlers, so the list has to be refreshed after it changes before the buttons update.
     */
    var isEditing = true

    // 选择图片的请求码基数，实际请求码为基数加位置
    private val choosePicBase = 4444

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row still carries the drawable and visibility states of whatever row it
        // showed last, which is why both branches below set these again instead of relying on the
        // inflated defaults.
        var contentView = convertView
        if (contentView == null) {
            contentView =
                LayoutInflater.from(mContext).inflate(R.layout.before_car_pic_item_layout, null)
        }

        if (datas[position].picUrl.isNotEmpty()) {
            // 展示图片
            if (mContext is BaseActivity) {
                // For a BaseActivity whose isDestroy is true the load is skipped and no picture is
                // requested; any other activity always loads.
                if (!(mContext as BaseActivity).isDestroy) {
                    Glide.with(mContext as FragmentActivity)
                        .load(datas[position].picUrl)
                        .into(contentView!!.findViewById<RatioImageView>(R.id.picImage))
                }
            } else {
                Glide.with(mContext)
                    .load(datas[position].picUrl)
                    .into(contentView!!.findViewById<RatioImageView>(R.id.picImage))
            }

            if (isShowAdd) {
                contentView!!.findViewById<ImageView>(R.id.deleteBtn).visibility = View.VISIBLE
            }

            contentView!!.findViewById<RelativeLayout>(R.id.noImageRl).visibility = View.INVISIBLE
            (contentView.findViewById<RatioImageView>(R.id.picImage)).visibility = View.VISIBLE

            //查看的时候去掉删除按钮
            if (!isEditing || !isShowAdd) {
                contentView.findViewById<ImageView>(R.id.deleteBtn).visibility = View.INVISIBLE
            } else {
                contentView.findViewById<ImageView>(R.id.deleteBtn).visibility = View.VISIBLE
            }

        } else {
            if (isShowAdd) {
                contentView!!.findViewById<RelativeLayout>(R.id.noImageRl).visibility = View.VISIBLE
            } else {
                // Without the add option an empty slot shows neither a picture nor the
                // placeholder, only its name.
                contentView!!.findViewById<RatioImageView>(R.id.picImage).setImageDrawable(null)
                contentView.findViewById<RelativeLayout>(R.id.noImageRl).visibility = View.INVISIBLE
            }
            contentView.findViewById<ImageView>(R.id.deleteBtn).visibility = View.INVISIBLE
            contentView.findViewById<RatioImageView>(R.id.picImage)
                .setImageDrawable(null)
        }
        contentView!!.findViewById<TextView>(R.id.picNameLab).text =
            datas[position].name

        // Clearing picUrl and refreshing sends this row through the empty branch on the next bind,
        // which brings back the placeholder when isShowAdd is set.
        contentView!!.findViewById<ImageView>(R.id.deleteBtn).setOnClickListener {
            datas[position].picUrl = ""
            notifyDataSetChanged()
        }

        contentView.findViewById<FrameLayout>(R.id.rootFl).setOnClickListener {
            // The request code is choosePicBase plus the position, so a result carrying 4446
            // belongs to the slot at position 2. An empty slot while not editing, or with adding
            // turned off, matches neither case and ignores the tap.
            when {
                datas[position].picUrl.isEmpty() && isShowAdd && isEditing ->
                    PhotoUtil.selectImage(mContext, choosePicBase + position, 1)
                datas[position].picUrl.isNotEmpty() -> {
                    // The preview is given the on-screen RatioImageView together with the URL, not
                    // only the URL.
                    val builder = ImageLoaderBuilder.with(mContext)
                    builder.setImage(
                        contentView!!.findViewById<RatioImageView>(R.id.picImage),
                        datas[position].picUrl,
                        ImageLoader()
                    )
                    builder.show()
                }
            }
        }
        return contentView
    }
}
