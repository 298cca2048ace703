/*
 * Binds an array of TotalCheckOrder records to RecyclerView rows inflated from order_history_list,
 * showing price, order number, driver, addresses, order type and the pickup and return dates. Each
 * bind first resets the date labels and then fills them from the millisecond strings useCarTime
 * and returnTime. The middle duration block is shown only when a return time exists. Row taps go
 * to the optional onRecycleViewItemClickListener with the bound position, and setNewData swaps the
 * whole array and redraws the list.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.teldevia.serve.R
import com.teldevia.serve.model.TotalCheckOrdersModel
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener
import com.teldevia.serve.view.utils.TimeUtils

import java.util.Date

class TotalCheckOrderAdapter(
    var datas: Array<TotalCheckOrdersModel.TotalCheckOrder>,
    val mContext: Context
) : RecyclerView.Adapter<TotalCheckOrderAdapter.TotalCheckOrderViewHolder>() {
    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    var onRecycleViewItemClickListener:OnRecycleViewItemClickListener? = null

    /**
     * Holds only the row view, so every child is looked up again with findViewById on each bind.
     */
    class TotalCheckOrderViewHolder(itenView: View) : RecyclerView.ViewHolder(itenView)

    override fun onCreateViewHolder(
        contair: ViewGroup,
        viewType: Int
    ): TotalCheckOrderAdapter.TotalCheckOrderViewHolder {
        val itenView =
            LayoutInflater.from(contair.context).inflate(R.layout.order_history_list, contair, false)
        return TotalCheckOrderViewHolder(itenView)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: TotalCheckOrderAdapter.TotalCheckOrderViewHolder, position: Int) {
        val order = datas[position]
        viewHolder.itemView.findViewById<TextView>(R.id.moneyLab).text = "￥" + order.orderPrice
        // Recycled rows can still show another order's text, so these labels are reset before the
        // conditional code below fills them.
        viewHolder.itemView.findViewById<TextView>(R.id.endTimeLab).text = ""
        viewHolder.itemView.findViewById<TextView>(R.id.startTimeLab).text = ""
        viewHolder.itemView.findViewById<TextView>(R.id.dateLab).text = "-------"

        // returnTime is parsed only when it is non-empty, because toLong on an empty string throws
        // NumberFormatException.
        if (order.returnTime.isNotEmpty()) {
            viewHolder.itemView.findViewById<TextView>(R.id.endTimeLab).text =
                TimeUtils.normalFormat(Date(order.returnTime.toLong()), "MM-dd")
            viewHolder.itemView.findViewById<TextView>(R.id.endHoursTxt).text =
                TimeUtils.normalFormat(Date(order.returnTime.toLong()), "HH:mm")
        }
        // useCarTime is parsed without a check, so every order must carry a numeric millisecond
        // string here.
        viewHolder.itemView.findViewById<TextView>(R.id.startTimeLab).text =
            TimeUtils.normalFormat(Date(order.useCarTime.toLong()), "MM-dd")
        viewHolder.itemView.findViewById<TextView>(R.id.startHoursTxt).text =
            TimeUtils.normalFormat(Date(order.useCarTime.toLong()), "HH:mm")
        // The duration passed to convertD is return time minus use time in milliseconds; for
        // example, a use time of 0 and a return time of 172800000 pass 172800000.
        if (order.returnTime.isNotEmpty()) {
            viewHolder.itemView.findViewById<TextView>(R.id.dateLab).text = mContext.getString(
                R.string.totle_days_Joust,
                TimeUtils.convertD(order.returnTime.toLong() - order.useCarTime.toLong())
            )
        }
        viewHolder.itemView.findViewById<TextView>(R.id.orderNumerLab).text = ": " + order.orderNo
        viewHolder.itemView.findViewById<TextView>(R.id.fillPersonLab).text =
            mContext.getString(R.string.drive_fill_person, order.driverName)
        // The lambda captures the position at bind time and reads the listener only when the row
        // is clicked, so a listener set after binding still receives the click.
        viewHolder.itemView.setOnClickListener {
            if (onRecycleViewItemClickListener != null) {
                onRecycleViewItemClickListener!!.onItemClick(viewHolder.itemView, position)
            }
        }
        viewHolder.itemView.findViewById<TextView>(R.id.addressLab1).text = order.useCarPlace
        viewHolder.itemView.findViewById<TextView>(R.id.addressLab2).text = order.huanAddr
        viewHolder.itemView.findViewById<TextView>(R.id.orderTypeTxt).text = order.orderType
        //如果归还时间是空的不显示
        if (TextUtils.isEmpty(order.returnTime)) {
            // INVISIBLE keeps the block's space in the row layout, unlike GONE.
            viewHolder.itemView.findViewById<LinearLayout>(R.id.centerDateLL).visibility =
                View.INVISIBLE
        } else {
            viewHolder.itemView.findViewById<LinearLayout>(R.id.centerDateLL).visibility =
                View.VISIBLE
        }
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when position is outside datas.
     */
    fun getOrderNum(position: Int):String{
        return datas[position].orderNo
    }

    //创建一个更新数据的方法
    fun setNewData(datas: Array<TotalCheckOrdersModel.TotalCheckOrder>) {
        // notifyDataSetChanged rebinds every visible row because no per-item change is reported.
        this.datas = datas
        notifyDataSetChanged()
    }
}
