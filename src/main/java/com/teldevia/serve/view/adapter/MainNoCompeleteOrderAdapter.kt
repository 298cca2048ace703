/*
 * Renders a list of unfinished orders in a RecyclerView, choosing one of two row layouts for each
 * order. getItemViewType and onBindViewHolder both map an order's isTourOrder to an OrderType.
 * Self-driving and long-rent orders get the send/receive row, which shows one time, one address
 * and a hint, all chosen by the order's TripState. Every other type gets the normal row, with a
 * state label, the order number, start and end time and place, and a type icon. Row taps go to the
 * optional onRecycleViewItemClickListener with the bound position, and parse failures are printed
 * rather than thrown.
 */
package com.teldevia.serve.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.teldevia.serve.R
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.TripState
import java.util.Date

/**
 * The adapter keeps the caller's list object itself, and getItemCount reads its size on each call,
 * so any change the caller makes to that list is what later binds see.
 */
class MainNoCompeleteOrderAdapter(val datas: ArrayList<Order>, val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view type ids are returned by getItemViewType. onCreateViewHolder compares only
     * against TYPE_NORMAL, so any other value inflates the send/receive layout.
     */
    var TYPE_NORMAL = 0
        private set
    val TYPE_SEND_RECIVE = 1

    var onRecycleViewItemClickListener: OnRecycleViewItemClickListener? = null
    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): MainOrderViewHolder {
        val itemView: View
        if (viewType == TYPE_NORMAL) { //普通/旅游订单
            itemView = LayoutInflater.from(container.context).inflate(R.layout.layout_order_normal_item, container, false)
        } else {//短租 送车 取车
            itemView = LayoutInflater.from(container.context).inflate(R.layout.layout_order_send_recive_item, container, false)
        }
        return MainOrderViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * If looking up the order type throws, the exception is printed and the row falls back to
     * TYPE_NORMAL, so an isTourOrder that maps to no OrderType gets the normal layout.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            val item = datas[position]
            val orderType = OrderType.valueOf(item.isTourOrder)
            if (orderType == OrderType.SELF_DRIVING || orderType == OrderType.LONG_RENT)
                return TYPE_SEND_RECIVE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return TYPE_NORMAL
    }

    /**
     * Repeats the type lookup from getItemViewType, so the branch taken here matches the layout
     * inflated for this holder. Any exception, such as a non-numeric time string failing toLong,
     * stops the rest of the bind, including setting the click listener.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        try {
            val item = datas[position]
            val orderType = OrderType.valueOf(item.isTourOrder)
            val tripState = TripState.valueOf(item.state)
            when (orderType) {
                // In send/receive rows, RETURN_CAR and RENT_WAIT_CAR show returnTime and huanAddr,
                // while SENDING_CAR, SEND_WAIT_CAR and GET_CAT_ING show useCarTime and
                // useCarPlace. Any other trip state sets nothing on these views.
                OrderType.SELF_DRIVING, OrderType.LONG_RENT -> when (tripState) {
                    TripState.RETURN_CAR -> {
                        //待还车
                        if(!TextUtils.isEmpty(item.returnTime)) {
                            // Times are stored as strings of epoch milliseconds passed to
                            // Date(Long). An empty string skips the time view and never reaches
                            // toLong.
                            viewHolder.itemView.findViewById<TextView>(R.id.timeLab).text = TimeUtils.convertYMDHM(Date(item.returnTime.toLong()))
                        }
                        viewHolder.itemView.findViewById<TextView>(R.id.addressLab).text = item.huanAddr
                        viewHolder.itemView.findViewById<TextView>(R.id.arriveHintLab2).text = "前往还车"
                    }
                    TripState.SENDING_CAR -> {
                        //待到达
                        if(!TextUtils.isEmpty(item.useCarTime)) {
                            viewHolder.itemView.findViewById<TextView>(R.id.timeLab).text = TimeUtils.convertYMDHM(Date(item.useCarTime.toLong()))
                        }
                        viewHolder.itemView.findViewById<TextView>(R.id.addressLab).text = item.useCarPlace
                        viewHolder.itemView.findViewById<TextView>(R.id.arriveHintLab2).text = "前往送车"
                    }
                    TripState.SEND_WAIT_CAR -> {
                        //送车待用车
                        if(!TextUtils.isEmpty(item.useCarTime)) {
                            viewHolder.itemView.findViewById<TextView>(R.id.timeLab).text = TimeUtils.convertYMDHM(Date(item.useCarTime.toLong()))
                        }
                        viewHolder.itemView.findViewById<TextView>(R.id.addressLab).text = item.useCarPlace
                        viewHolder.itemView.findViewById<TextView>(R.id.arriveHintLab2).text = "待送车"
                    }
                    TripState.RENT_WAIT_CAR -> {
                        //短租待用车
                        if(!TextUtils.isEmpty(item.returnTime)) {
                            viewHolder.itemView.findViewById<TextView>(R.id.timeLab).text = TimeUtils.convertYMDHM(Date(item.returnTime.toLong()))
                        }
                        viewHolder.itemView.findViewById<TextView>(R.id.addressLab).text = item.huanAddr
                        viewHolder.itemView.findViewById<TextView>(R.id.arriveHintLab2).text = "待还车"
                    }
                    TripState.GET_CAT_ING -> {
                        //短租取车中
                        if(!TextUtils.isEmpty(item.useCarTime)) {
                            viewHolder.itemView.findViewById<TextView>(R.id.timeLab).text = TimeUtils.convertYMDHM(Date(item.useCarTime.toLong()))
                        }
                        viewHolder.itemView.findViewById<TextView>(R.id.addressLab).text = item.useCarPlace
                        viewHolder.itemView.findViewById<TextView>(R.id.arriveHintLab2).text = "取车中"
                    }
                    else -> {}
                }
                else -> {
                    when {
                        // This is the hint on the normal row. An order whose day route has ended
                        // is labelled with the RUNNING state's text instead of its own.
                        tripState == TripState.END_DAY_ROUTE -> viewHolder.itemView.findViewById<TextView>(R.id.arriveHintLab).text = mContext.getString(TripState.RUNNING.strResId)
                        // An empty useCarTime falls through to the plain state label below.
                        tripState == TripState.WAIT_START && orderType == OrderType.INSTEAD_OF_DRIVING && !TextUtils.isEmpty(item.useCarTime) -> viewHolder.itemView.findViewById<TextView>(R.id.arriveHintLab).text = mContext.getString(R.string.order_wait_start_running,TimeUtils.convertChinaMD(Date(item.useCarTime.toLong())))
                        else -> viewHolder.itemView.findViewById<TextView>(R.id.arriveHintLab).text = mContext.getString(tripState.strResId)
                    }
                    // The label is the orderNumer resource string followed directly by orderNo,
                    // with no separator added here.
                    viewHolder.itemView.findViewById<TextView>(R.id.orderNumerLab).text = mContext.getString(R.string.orderNumer) + item.orderNo
                    //startTime
                    if(!TextUtils.isEmpty(item.useCarTime)) {
                        viewHolder.itemView.findViewById<TextView>(R.id.startTimeLab).text = TimeUtils.convertYMDHM(Date(item.useCarTime.toLong()))

                    }
                    viewHolder.itemView.findViewById<TextView>(R.id.startAddressLab).text = item.useCarPlace

                    //end time
                    if(!TextUtils.isEmpty(item.returnTime)) {
                        viewHolder.itemView.findViewById<TextView>(R.id.endTimeLab).text = TimeUtils.convertYMDHM(Date(item.returnTime.toLong()))
                    }
                    viewHolder.itemView.findViewById<TextView>(R.id.endAddressLab).text = item.huanAddr

                    //orderType
                    viewHolder.itemView.findViewById<TextView>(R.id.orderTypeLab).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, orderType.imageResId), null, null,null)
                    viewHolder.itemView.findViewById<TextView>(R.id.orderTypeLab).text = mContext.getString(orderType.strId)
                }
            }


            // The lambda captures position at bind time and is replaced on every bind. If no
            // listener is set, the tap does nothing.
            viewHolder.itemView.setOnClickListener { if (onRecycleViewItemClickListener != null) onRecycleViewItemClickListener!!.onItemClick(viewHolder.itemView, position) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class MainOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
