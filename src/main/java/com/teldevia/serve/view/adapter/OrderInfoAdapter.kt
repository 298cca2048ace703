/*
 * Fills a list with label/value rows from a fixed array of InfoItem pairs. getView reuses the
 * recycled row when one is passed, otherwise inflates item_order_info, then writes the item's name
 * and value into its two text views.
 */
package com.teldevia.serve.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.teldevia.serve.R

class OrderInfoAdapter(val datas: Array<InfoItem>, val mContext: Context) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val contentView = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.item_order_info, parent, false)
        val item = datas[position]
        contentView.findViewById<TextView>(R.id.nameLab).text = item.name
        contentView.findViewById<TextView>(R.id.valueLab).text = item.value
        return contentView
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }

    /**
     * Immutable pair for one row: name goes into nameLab and value into valueLab.
     */
    class InfoItem(val name:String, val value:String)

}
