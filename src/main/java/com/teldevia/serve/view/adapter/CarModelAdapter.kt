/*
 * Backs a ListView of car models in which each row shows a brand name and can expand into a nested
 * FixListView of that model's details. Expansion is driven by openItems: getView shows the nested
 * list, the divider line and an up arrow only when the model's id is in the set and it has at
 * least one detail. Otherwise it hides both and shows a down arrow. A tap on the name reports the
 * row position, and a tap in the nested list reports the chosen detail. Nothing here changes
 * openItems, so a row changes state only after the set is changed elsewhere and the row is drawn
 * again.
 */
package com.teldevia.serve.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.teldevia.serve.R
import com.teldevia.serve.model.CarBrandDetailModel
import com.teldevia.serve.model.CarBrandListModel
import com.teldevia.serve.view.widgets.FixListView

import java.util.HashSet

class CarModelAdapter(private val dataList: Array<CarBrandListModel.CarModel>, val mContext: Context,
                      private val onItemLabClickListener: OnItemLabClickListener,
                      private val onDetailClickListener: OnDetailClickListener)
    : BaseAdapter() {

    /**
     * Keys are CarModel ids rather than positions.
     */
    val openItems = HashSet<String>() // 记录哪些项需要打开

    interface OnItemLabClickListener {
        fun onItemClick(position: Int)
    }

    interface OnDetailClickListener {
        fun onClick(detail: CarBrandDetailModel.CarBrandDetail)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when the ListView supplies one and inflates a new row only when
        // it does not.
        var contentView = convertView
        if (null == contentView)
            contentView = LayoutInflater.from(mContext)
                    .inflate(R.layout.car_model_list_item_layout, parent, false)

        val item = dataList[position]
        // Asserts the row is non-null so the lines below can use it without safe calls.
        contentView!!
        contentView.findViewById<TextView>(R.id.modelNameLab).text = item.brandName
        contentView.findViewById<TextView>(R.id.modelNameLab).setOnClickListener {
            onItemLabClickListener.onItemClick(position)
        }

        // pos indexes item.details, the same list handed to the nested adapter, so the reported
        // detail matches the tapped entry.
        contentView.findViewById<FixListView>(R.id.detailListView).setOnItemClickListener { _, _, pos, _ ->
            onDetailClickListener.onClick(item.details!![pos])
        }

        // 检查是否应该展开
        val shouldExpand = openItems.contains(item.id) && item.details != null && item.details!!.isNotEmpty()

        if (shouldExpand) {
            contentView.findViewById<FixListView>(R.id.detailListView).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.line).visibility = View.VISIBLE
            // A fresh nested adapter is built each time an expanded row is drawn.
            contentView.findViewById<FixListView>(R.id.detailListView).adapter =
                    CarBrandDetailAdapter(item.details!!, mContext)
            //箭头向上
            contentView.findViewById<TextView>(R.id.modelNameLab).setCompoundDrawablesWithIntrinsicBounds(
                    null,null, ContextCompat.getDrawable(mContext, R.mipmap.arrow_up),null
            )
        } else {
            // Both views are hidden explicitly because a recycled row may still show them from an
            // earlier expanded model.
            contentView.findViewById<FixListView>(R.id.detailListView).visibility = View.GONE
            contentView.findViewById<View>(R.id.line).visibility = View.GONE
            //箭头向下
            contentView.findViewById<TextView>(R.id.modelNameLab).setCompoundDrawablesWithIntrinsicBounds(
                    null,null, ContextCompat.getDrawable(mContext, R.mipmap.arrow_down),null
            )
        }

        return contentView
    }


    override fun getItem(position: Int): CarBrandListModel.CarModel {
        return dataList[position]
    }

    /**
     * The id is just the position, so it follows the order of dataList.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return dataList.size
    }
}
