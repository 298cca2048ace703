/*
 * Lists car model names from a fixed array, one text row per entry, reusing recycled rows and only
 * rewriting their label.
 */
package com.teldevia.serve.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.teldevia.serve.R
import com.teldevia.serve.model.CarBrandDetailModel

class CarBrandDetailAdapter(
    val datas:Array<CarBrandDetailModel.CarBrandDetail>,
    val mContext: Context):
    BaseAdapter()
{
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var contentView = convertView
        if(null == contentView){
            // Inflating against parent with attachToRoot false keeps the item layout's own layout
            // params without adding the row to the list here.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.car_brand_detail_item_layout,parent,false)
        }

        contentView!!.findViewById<TextView>(R.id.detailNameLab).text = datas[position].modelName

        return contentView
    }

    /**
     * Returns the typed model, so callers can read the tapped entry without a cast.
     */
    override fun getItem(position: Int): CarBrandDetailModel.CarBrandDetail {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }
}
