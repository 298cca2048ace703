/*
 * Shows car rental business types as labels that can be toggled, and keeps the chosen ones in
 * checkTypes by name. A tap flips the name's membership and refreshes the list. Every bind derives
 * each label's selected state from the set, so the set is the only record of the selection and is
 * read from outside through the public field.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.teldevia.serve.R
import com.teldevia.serve.model.CarRentalBizTypeModel

import java.util.HashSet

class CarBizTypeAdapter(val datas: Array<CarRentalBizTypeModel.CarRentalBizType>) :
    BaseAdapter() {

    /**
     * Keyed by name rather than the displayed msg, so two types sharing a name are selected and
     * cleared together.
     */
    val checkTypes = HashSet<String>()

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var contentView = convertView
        // The holder only keeps the inflated view, so findViewById still runs on every bind.
        val viewHolder: ViewHolder
        if (contentView == null) {
            contentView =
                LayoutInflater.from(parent!!.context).inflate(R.layout.car_biz_type_item_layout, null)
            viewHolder = ViewHolder(contentView)
            contentView.tag = viewHolder
        } else {
            viewHolder = contentView.tag as ViewHolder
        }

        val item = datas[position]
        viewHolder.itemView.findViewById<TextView>(R.id.checkBox).text = datas[position].msg
        // Set on every bind because a recycled view keeps the selected state of the row it showed
        // before.
        viewHolder.itemView.findViewById<TextView>(R.id.checkBox).isSelected =
            checkTypes.contains(item.name)
        viewHolder.itemView.findViewById<TextView>(R.id.checkBox)
            .setOnClickListener {
                if (checkTypes.contains(item.name)) {
                    checkTypes.remove(item.name)
                } else {
                    checkTypes.add(item.name)
                }
                notifyDataSetChanged()
            }
        return contentView!!
    }

    class ViewHolder(val itemView: View)

    /**
     * Returns the position itself, not the model; callers that need the type have to index datas.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }
}
