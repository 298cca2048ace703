/*
 * Shows one fee per row: its name, its amount in yuan, a picture caption built from the name, and
 * a nested grid of that fee's pictures. A ViewHolder is stored in the inflated view's tag so that
 * recycled rows reuse it, but the text and grid views are still looked up on every getView call. A
 * new PicAdapter is created each time a row is bound.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.teldevia.serve.R
import com.teldevia.serve.model.obj.PictureItem
import com.teldevia.serve.view.model.FeeItem
import com.teldevia.serve.view.widgets.FixGridView

class DisplayFeeAdapter(val mContext: Context, val datas: Array<FeeItem>) : BaseAdapter() {

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }


    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_display_fee, parent, false)
            // The tag is set only at inflation; the cast below relies on every recycled view
            // having come through this branch.
            convertView!!.tag = ViewHolder(convertView)
        }

        val viewHolder = convertView!!.tag as ViewHolder

        val item = datas[position]
        var view = viewHolder.itemView.findViewById<TextView>(R.id.feeLab)
        view.text = item.feeName
        view = viewHolder.itemView.findViewById(R.id.feeMoneyLab)
        // feeMoney is used as given, with only the yuan sign appended, so "12.5" shows as "12.5元".
        view.text = item.feeMoney + "元"
        view = viewHolder.itemView.findViewById(R.id.feePicTitleLab)
        // The fee name fills the placeholder in the fee_pic_title string resource.
        view.text = mContext.getString(R.string.fee_pic_title, item.feeName)

        val feePics = item.feePics
        // When the pictures are null or empty, an empty PicAdapter is still set, so a recycled row
        // does not keep showing the previous fee's pictures.
        if (feePics == null || feePics.isEmpty()) {
            viewHolder.itemView.findViewById<FixGridView>(R.id.feePics).adapter = PicAdapter(mContext, arrayOf<PictureItem>())
        } else {
            viewHolder.itemView.findViewById<FixGridView>(R.id.feePics).adapter = PicAdapter(mContext, feePics.toTypedArray())
        }


        return convertView
    }


    /**
     * Holds only the root view, so the tag serves just to tell a recycled row from a new one.
     */
    class ViewHolder(val itemView: View)
}
