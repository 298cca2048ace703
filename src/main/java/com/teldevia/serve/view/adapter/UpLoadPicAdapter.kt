/*
 * Binds a list of PicItem slots, each a name plus a picture URL, where an empty URL means the slot
 * has no picture yet. In edit mode an empty slot shows its placeholder and, when tapped, calls
 * PhotoUtil.selectImage with request code UpLoadImageCode + position. A filled slot shows a delete
 * button that blanks its URL. In either mode, tapping a filled slot opens an XPopup image viewer
 * on that picture. This class only issues the selection request, so a chosen URL reaches a slot
 * only when other code writes it into datas.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.view.utils.ImageLoader
import com.teldevia.serve.view.utils.PhotoUtil

import com.lxj.xpopup.XPopup

/**
 * 行程上传图片的 adapter
 */
class UpLoadPicAdapter(
        val datas: ArrayList<PicItem>,
        val mContext: Context,
        var isEdit: Boolean,
        val UpLoadImageCode: Int
) :
        RecyclerView.Adapter<UpLoadPicAdapter.MyViewHolder>() {

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_upload_pic, null, false)
        return MyViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.titleTxt).text = datas[position].name
        itemView.findViewById<TextView>(R.id.picNameLab).text = datas[position].name
        // Both views get their visibility set on every bind because holders are reused and would
        // otherwise keep the previous item's state.
        if (isEdit) {//可编辑
            if (TextUtils.isEmpty(datas[position].picUrl)) {
                itemView.findViewById<ImageView>(R.id.deleteBtn).visibility = View.INVISIBLE
                itemView.findViewById<RelativeLayout>(R.id.noImageRl).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.deleteBtn).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.noImageRl).visibility = View.INVISIBLE
            }
        } else {//非编辑状态
            if (TextUtils.isEmpty(datas[position].picUrl)) {
                itemView.findViewById<RelativeLayout>(R.id.noImageRl).visibility = View.VISIBLE
            } else {
                itemView.findViewById<RelativeLayout>(R.id.noImageRl).visibility = View.INVISIBLE
            }
            itemView.findViewById<ImageView>(R.id.deleteBtn).visibility = View.INVISIBLE
        }

        val picUrl = datas[position].picUrl
        Glide.with(mContext)
                .load(datas[position].picUrl)
                .into(itemView.findViewById<ImageView>(R.id.picImage))

        // These listeners capture the bind-time position, which stays valid because each change
        // here calls notifyDataSetChanged and so rebinds every item.
        itemView.findViewById<ImageView>(R.id.deleteBtn).setOnClickListener {
            datas[position].picUrl = ""
            notifyDataSetChanged()
        }
        itemView.findViewById<FrameLayout>(R.id.rootFl).setOnClickListener {
            // For example, with UpLoadImageCode 10, tapping the empty third item (position 2)
            // requests code 12; outside edit mode an empty slot ignores the tap.
            if (TextUtils.isEmpty(datas[position].picUrl) && isEdit) {
                PhotoUtil.selectImage(mContext as Activity, UpLoadImageCode + position, 1)
            } else {
                // Viewing works whether or not editing is enabled, as long as the slot holds a
                // URL.
                if (!TextUtils.isEmpty(datas[position].picUrl)) {
                    val viewer = XPopup.get(mContext)
                    viewer.asImageViewer(itemView.findViewById<ImageView>(R.id.picImage), datas[position].picUrl, ImageLoader())
                    viewer.show()
                }
            }
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class PicItem(
            var name: String, var picUrl: String, var type: String
    )
}
