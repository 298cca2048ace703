/*
 * Supplies rows for FeeItem entries through the older BaseAdapter API, each row inflated from
 * order_total_supplme_fee_item. getView reuses convertView when one is given and keeps a
 * ViewHolder in its tag. It then fills the fee name, the amount text, a nested PicAdapter grid of
 * the fee's pictures and an OilMassView gauge. Flags on each item decide whether the amount label
 * and the gauge are shown.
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
import com.teldevia.serve.view.model.FeeItem
import com.teldevia.serve.view.widgets.FixGridView
import com.teldevia.serve.view.widgets.OilMassView

class TotalOrderFeeAdapter(val mContext: Context, val datas: Array<FeeItem>) : BaseAdapter() {
    /**
     * Returns the position itself as an Int, not the FeeItem at that position.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.count()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var contentView = convertView
        // Only a newly inflated row gets a ViewHolder tag. A recycled row already carries one, and
        // the cast below relies on that.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.order_total_supplme_fee_item, parent, false)
            val vh = ViewHolder(contentView)
            contentView!!.tag = vh
        }

        val viewHolder = contentView.tag as ViewHolder

        val item = datas[position]
        viewHolder.itemView.findViewById<TextView>(R.id.feeLab).text = item.feeName
        // A non-empty description replaces the amount. Otherwise the amount and unit are joined by
        // two spaces, so feeMoney "50" with unit "L" shows "50  L".
        if (item.replace_driver_money_des != "") {
            viewHolder.itemView.findViewById<TextView>(R.id.feeMoneyLab).text = item.replace_driver_money_des
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.feeMoneyLab).text = item.feeMoney + "  " + item.unit
        }
        viewHolder.itemView.findViewById<TextView>(R.id.feePicTitleLab).text = mContext.getString(R.string.fee_pic, item.feeName)
        // A new PicAdapter is set on every call, and a null or empty feePics list gives an empty
        // grid.
        viewHolder.itemView.findViewById<FixGridView>(R.id.feePics).adapter = if (item.feePics.isNullOrEmpty()) {
            PicAdapter(mContext, emptyArray())
        } else {
            PicAdapter(mContext, item.feePics!!.toTypedArray())
        }
        if (item.isCanInput){
            viewHolder.itemView.findViewById<TextView>(R.id.feeMoneyLab).visibility = View.VISIBLE
        }else{
            viewHolder.itemView.findViewById<TextView>(R.id.feeMoneyLab).visibility = View.GONE
        }
        if (item.isShowOilView){
            viewHolder.itemView.findViewById<OilMassView>(R.id.oilMassView).visibility = View.VISIBLE
            // Sets the gauge to count scaled by feeMoney as a percentage, truncated to an Int: a
            // count of 8 and a feeMoney of "50" give 8 * 50 / 100 = 4. feeMoney must parse as a
            // float, or toFloat throws.
            val result = viewHolder.itemView.findViewById<OilMassView>(R.id.oilMassView).count * item.feeMoney.toFloat() /100
            viewHolder.itemView.findViewById<OilMassView>(R.id.oilMassView).curPosition = result.toInt()
        }else{
            viewHolder.itemView.findViewById<OilMassView>(R.id.oilMassView).visibility = View.GONE
        }
        return contentView
    }

    /**
     * Wraps only the inflated row, so getView looks up every child with findViewById on each call.
     */
    class ViewHolder(val itemView: View)
}
