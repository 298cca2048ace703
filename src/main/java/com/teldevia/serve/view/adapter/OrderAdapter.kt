/*
 * Renders a list of Order items into list_order rows for a RecyclerView, and builds the menu of
 * editable forms for one order. For each row, onBindViewHolder reads the order at the given
 * position from datas and parses its type and trip state. These two values then decide the type
 * label, the state text, the tag image and which buttons and links are visible. Taps start detail,
 * form or reimbursement activities directly, or are passed to the three OnActionClickListener
 * fields. The host must set those fields before taps can reach it. The change-form link hands the
 * order and its position to the host, which can then call showFromTypeDialog to list that order's
 * forms.
 */
package com.teldevia.serve.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldevia.serve.R
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.AddTripReimbursementActivity
import com.teldevia.serve.view.CheckOrderListActivity
import com.teldevia.serve.view.HuanCheOrderActivity
import com.teldevia.serve.view.NormalBottomPop
import com.teldevia.serve.view.OrderDetailActivity
import com.teldevia.serve.view.QuCheOrderActivity
import com.teldevia.serve.view.TotalCheckOrderDetailActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.TripState
import kotlinx.android.synthetic.main.list_order.view.*
import java.util.ArrayList
import java.util.Date

/**
 * datas is read directly at bind time and for the item count, so a change to the list shows only
 * after the matching notify call on this adapter.
 */
class OrderAdapter(val datas: ArrayList<Order>, val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null listener makes the matching tap do nothing, because each is invoked through a safe
     * call.
     */
    var sureOutCarClickListener: OnActionClickListener? = null
    var startTripClickListener: OnActionClickListener? = null
    /**
     * This listener receives the two-argument onClick, with the bound position; the other two
     * receive only the order.
     */
    var getFormDataClickListener: OnActionClickListener? = null
    var onRecycleViewItemClickListener: OnRecycleViewItemClickListener? = null

    /**
     * Every row uses the same layout and viewType is ignored; the holder is an empty anonymous
     * subclass because views are looked up through synthetic properties on itemView at bind time.
     */
    override fun onCreateViewHolder(contair: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(contair.context).inflate(R.layout.list_order, contair, false)
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Any exception during binding, such as a state value that cannot be parsed or a
        // non-numeric time string, is printed and the rest of that row's binding is skipped, so
        // views already set from a recycled row may remain.
        try {
            val itemView = viewHolder.itemView
            // Rows are recycled, so the change-form link is reset to visible first and the
            // branches below hide it again where needed.
            itemView.changeFormDataTxt.visibility = View.VISIBLE
            val order = datas[position]
            val orderType = OrderType.valueOf(order.isTourOrder)
            val tripState = TripState.valueOf(order.state)
            itemView.carTypeLab.text = mContext.getString(orderType.strId)

            //自驾租车和整租
            if (orderType == OrderType.SELF_DRIVING || orderType == OrderType.LONG_RENT) {
                // For self-driving and long-rent orders, the direction of the handover replaces
                // the type label set just above.
                if (order.isReturn) {
                    itemView.carTypeLab.text = "收车"
                } else {
                    itemView.carTypeLab.text = "交车"
                }
                // Five states get fixed text here; every other state uses the string resource
                // carried by TripState.
                when (tripState) {
                    TripState.SENDING_CAR -> //前往送车
                        itemView.stateLab.text = "前往送车"
                    TripState.RETURN_CAR -> //前往还车
                        itemView.stateLab.text = "前往还车"
                    TripState.SEND_WAIT_CAR -> //待送车
                        itemView.stateLab.text = "待送车"
                    TripState.RENT_WAIT_CAR -> //待还车
                        itemView.stateLab.text = "待还车"
                    TripState.GET_CAT_ING -> //取车中
                        itemView.stateLab.text = "取车中"
                    else -> itemView.stateLab.text = mContext.getString(tripState.strResId)
                }

                // Finished states get the completed image and hide the change-form link; waiting
                // states get the other image and also hide the link; any other state keeps it
                // visible.
                if (tripState == TripState.RETURN_CAR_FINISH || tripState == TripState.SEND_CAR_FINISH || tripState == TripState.FINISH) {
                    itemView.orderTagImage.setImageResource(R.drawable.yiwancheng)
                    itemView.changeFormDataTxt.visibility = View.GONE
                } else if (tripState == TripState.GET_CAT_ING || tripState == TripState.RENT_WAIT_CAR) {
                    itemView.orderTagImage.setImageResource(R.drawable.weiguanlianjindang)
                    itemView.changeFormDataTxt.visibility = View.GONE
                } else {
                    itemView.orderTagImage.setImageResource(R.drawable.yiguanlianjindang)
                }
            } else {
                // END_DAY_ROUTE is shown with the RUNNING label rather than its own text.
                if (tripState == TripState.END_DAY_ROUTE) {
                    itemView.stateLab.text = mContext.getString(TripState.RUNNING.strResId)
                } else {
                    itemView.stateLab.text = mContext.getString(tripState.strResId)
                }

                if (tripState == TripState.FINISH) {
                    itemView.orderTagImage.setImageResource(R.drawable.yiwancheng)
                    itemView.changeFormDataTxt.visibility = View.GONE
                } else if (tripState == TripState.WAIT_START) {
                    itemView.orderTagImage.setImageResource(R.drawable.weiguanlianjindang)
                    itemView.changeFormDataTxt.visibility = View.GONE
                } else {
                    itemView.orderTagImage.setImageResource(R.drawable.yiguanlianjindang)
                }
            }

            itemView.startAddressLab.text = order.useCarPlace
            itemView.endAddressLab.text = order.huanAddr

            // This check runs after the state branches, so an unreimbursed first entry shows the
            // link again. For example, a FINISH order with the list [reimbursemented=false] shows
            // the link. Only element 0 is checked.
            if(order.rentReimbursementResponse != null){
                val items = order.rentReimbursementResponse
                if (items!!.size>0){
                    if(items[0].reimbursemented == false){
                        itemView.changeFormDataTxt.visibility = View.VISIBLE
                    }
                }
            }
            // returnTime holds epoch milliseconds as a string and is parsed with toLong; centerTxt
            // is shown only when a return time exists.
            if (!TextUtils.isEmpty(order.returnTime)) {
                var endTime = order.returnTime
                itemView.endTimeLab.text = TimeUtils.normalFormat(Date(order.returnTime!!.toLong()), "MM月dd日 HH:mm")
                itemView.centerTxt.visibility = View.VISIBLE
            } else {
                itemView.centerTxt.visibility = View.INVISIBLE
            }
            if (!TextUtils.isEmpty(order.useCarTime)) {
                var startTime = order.useCarTime
                itemView.startTimeLab.text = TimeUtils.normalFormat(Date(order.useCarTime!!.toLong()), "MM月dd日 HH:mm")
            }
            itemView.orderMoneyLab.text = "￥ " + order.orderPrice

            // Every action button starts hidden for the recycled row, and the when below decides
            // only reimbursementBtn.
            itemView.checkOrderBtn.visibility = View.GONE
            itemView.checkCarOrderBtn.visibility = View.GONE
            itemView.reimbursementBtn.visibility = View.GONE
            itemView.sureOutCarBtn.visibility = View.GONE
            itemView.startTripBtn.visibility = View.GONE
            itemView.startTodayOrderBtn.visibility = View.GONE
            when (orderType) {
                // Rental orders offer reimbursement once sending, returning or the whole order is
                // finished; driver-based types offer it only at FINISH.
                OrderType.SELF_DRIVING, OrderType.LONG_RENT -> if (tripState == TripState.SEND_CAR_FINISH || tripState == TripState.RETURN_CAR_FINISH || tripState == TripState.FINISH) {
                    itemView.reimbursementBtn.visibility = View.VISIBLE
                }
                OrderType.WITH_DRIVER_CHARTERD_CAR, OrderType.AIRPORT_TRANSFER, OrderType.TRAIN_TRANSFER -> if (tripState == TripState.END_DAY_ROUTE) {
                    itemView.startTodayOrderBtn.visibility = View.GONE
                } else if (tripState == TripState.FINISH) {
                    itemView.reimbursementBtn.visibility = View.VISIBLE
                }
                OrderType.INSTEAD_OF_DRIVING -> if (tripState == TripState.END_DAY_ROUTE) {
                    itemView.startTodayOrderBtn.visibility = View.GONE
                } else if (tripState == TripState.FINISH) {
                    itemView.reimbursementBtn.visibility = View.VISIBLE
                }
                else -> {
                }
            }

            // The summary detail screen receives both the whole order and its orderNo.
            itemView.checkOrderDetail.setOnClickListener(View.OnClickListener {
                val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER, order)
                intent.putExtra(Contact.KEY_ORDER_ID, order.orderNo)
                mContext.startActivity(intent)
            })

            // A tap on the row opens the order detail by driverTaskId with isOrderListIn set to
            // true; tripInfoBtn below opens the same screen without that flag.
            itemView.setOnClickListener(View.OnClickListener {
                val intent = Intent(mContext, OrderDetailActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER_ID, order.driverTaskId)
                intent.putExtra("isOrderListIn", true)
                mContext.startActivity(intent)
            })

            itemView.reimbursementBtn.setOnClickListener(View.OnClickListener {
                val intent = Intent(mContext, AddTripReimbursementActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER, order)
                mContext.startActivity(intent)
            })

            itemView.checkOrderBtn.setOnClickListener(View.OnClickListener {
                val intent = Intent(mContext, CheckOrderListActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER, order)
                mContext.startActivity(intent)
            })

            itemView.checkCarOrderBtn.setOnClickListener(View.OnClickListener {
                // The state is read again at tap time: RETURN_CAR or ARRIVE_RETURN_CAR_DESTINATION
                // opens the return-car screen, and any other state opens the take-car screen.
                // KEY_CAR_ORDER_TYPE uses the state captured at bind time and is true only for
                // ARRIVE_SEND_CAR_DESTINATION.
                if (TripState.valueOf(order.state) == TripState.RETURN_CAR || TripState.valueOf(order.state) == TripState.ARRIVE_RETURN_CAR_DESTINATION) {
                    val intent = Intent(mContext, HuanCheOrderActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, tripState == TripState.ARRIVE_SEND_CAR_DESTINATION)
                    mContext.startActivity(intent)
                } else {
                    val intent = Intent(mContext, QuCheOrderActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER, order)
                    intent.putExtra(Contact.KEY_CAR_ORDER_TYPE, tripState == TripState.ARRIVE_SEND_CAR_DESTINATION)
                    mContext.startActivity(intent)
                }

            })

            itemView.startTripBtn.setOnClickListener(View.OnClickListener { startTripClickListener?.onClick(order) })

            itemView.sureOutCarBtn.setOnClickListener(View.OnClickListener { sureOutCarClickListener?.onClick(order) })

            itemView.tripInfoBtn.setOnClickListener(View.OnClickListener {
                val intent = Intent(mContext, OrderDetailActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER_ID, order.driverTaskId)
                mContext.startActivity(intent)
            })
            // The position captured at bind time is passed along so the host can call
            // showFromTypeDialog with the same index.
            itemView.changeFormDataTxt.setOnClickListener(View.OnClickListener {
                getFormDataClickListener?.onClick(order,position)
            })
            // Any non-null reimbursement list, even an empty one, hides the reimbursement button
            // and overrides the when above. A finished self-driving order with an empty list
            // therefore shows no button.
            if(order.rentReimbursementResponse!=null){
                itemView.reimbursementBtn.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The order type and the form lists are read from datas[position], while generateCollect and,
     * in the rental branch, isReturn are read from the order parameter, so both should refer to
     * the same order.
     */
    fun showFromTypeDialog(position:Int,order: Order) {
        val adapter = ArrayList<BottomPopAdapter.InfoItem>()
        val itemOrder = datas[position]
        val orderType = OrderType.valueOf(itemOrder.isTourOrder)
        if(!order.generateCollect){
            //自驾租车
            if (orderType == OrderType.SELF_DRIVING || orderType == OrderType.LONG_RENT) {
                if(order.isReturn) {
                    if (itemOrder.rentTakeReturnCarRequestList != null) {
                        // The return inspection form is offered only when at least two take/return
                        // records exist; with a single record it is left out.
                        if (itemOrder.rentTakeReturnCarRequestList!!.size >= 2) {
                            adapter.add(BottomPopAdapter.InfoItem("收车验车单"))
                        }
                    }
                    if(order.generateCollect) {
                        adapter.add(BottomPopAdapter.InfoItem("行程结算单"))
                    }
                    if(itemOrder.rentStockInResponse != null){
                        adapter.add(BottomPopAdapter.InfoItem("车辆转交单"))
                    }
                }else{
                    //交车
                    if (itemOrder.rentDispatchRespone != null) {
                        adapter.add(BottomPopAdapter.InfoItem("车辆出库单"))
                    }
                    if (itemOrder.rentTakeReturnCarRequestList != null) {
                        // For a handover, a non-null record list is enough, even when it is empty.
                        adapter.add(BottomPopAdapter.InfoItem("交车验车单"))
                    }
                }
                //包车、机场、高铁
            } else if (orderType == OrderType.WITH_DRIVER_CHARTERD_CAR) {//包车
                if (itemOrder.rentDispatchRespone != null) {
                    adapter.add(BottomPopAdapter.InfoItem("车辆出库单"))
                }
                if (itemOrder.carCheckListResponseList != null) {
                    adapter.add(BottomPopAdapter.InfoItem("核对单信息"))
                }
                if(itemOrder.beginTaskResponse != null){
                    adapter.add(BottomPopAdapter.InfoItem("验车单"))
                }
                if(itemOrder.rentStockInResponse != null){
                    adapter.add(BottomPopAdapter.InfoItem("车辆转交单"))
                }
                if (order.generateCollect) {
                    adapter.add(BottomPopAdapter.InfoItem("行程结算单"))
                }
            } else if (orderType == OrderType.AIRPORT_TRANSFER || orderType == OrderType.TRAIN_TRANSFER) {//机场、高铁接送
                if (itemOrder.rentDispatchRespone != null) {
                    adapter.add(BottomPopAdapter.InfoItem("车辆出库单"))
                }
                if (itemOrder.carCheckListResponseList != null) {
                    adapter.add(BottomPopAdapter.InfoItem("核对单信息"))
                }
                if(itemOrder.rentStockInResponse != null){
                    adapter.add(BottomPopAdapter.InfoItem("车辆转交单"))
                }
                if (order.generateCollect) {
                    adapter.add(BottomPopAdapter.InfoItem("行程结算单"))
                }
            }
        }
        // A reimbursement entry is added once for every element in the list, but only when element
        // 0 is not yet reimbursed. For example, a returning rental order with three entries, the
        // first unreimbursed, adds three return-reimbursement items.
        if(itemOrder.rentReimbursementResponse != null && itemOrder.rentReimbursementResponse!!.size > 0 && !itemOrder.rentReimbursementResponse!![0].reimbursemented){
            if (orderType == OrderType.SELF_DRIVING || orderType == OrderType.LONG_RENT) {
                if(itemOrder.isReturn) {
                    for (item in itemOrder.rentReimbursementResponse!!) {
                        adapter.add(BottomPopAdapter.InfoItem("收车报销单"))
                    }
                }else{
                    for (item in itemOrder.rentReimbursementResponse!!) {
                        adapter.add(BottomPopAdapter.InfoItem("交车报销单"))
                    }
                }
            }else{
                for (item in itemOrder.rentReimbursementResponse!!) {
                    adapter.add(BottomPopAdapter.InfoItem("报销单"))
                }
            }
        }

        // The bottom pop receives the collected items and the order; if no item was collected, a
        // toast says there is nothing to change.
        if(adapter.size>0) {
            val bottomPop = NormalBottomPop(mContext, adapter, order)
            bottomPop.showDialog(bottomPop)
        }else{
            ToastUtil.showLongToast("当前订单没有可修改的表单",mContext)
        }
    }

    /**
     * Returns true when the order carries any form data. The checks run in order and the first
     * match wins; the two lists count only when they are non-empty, and the reimbursement list
     * counts only when its first element is unreimbursed. For example, with everything null except
     * rentStockInResponse, the else branch returns true.
     */
    fun fromIsHaveData(order: Order): Boolean {
        return when {
            order.rentDispatchRespone != null -> true
            (order.carCheckListResponseList != null && order.carCheckListResponseList!!.size > 0) -> true
            (order.rentTakeReturnCarRequestList != null && !order.rentTakeReturnCarRequestList!!.isEmpty()) -> true
            (order.beginTaskResponse != null) -> true
            (order.rentReimbursementResponse != null && order.rentReimbursementResponse!!.size > 0 && !order.rentReimbursementResponse!![0].reimbursemented) -> true
            else -> order.rentStockInResponse != null
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Implementers must define both overloads: the adapter calls the single-argument form for
     * starting a trip and confirming car release, and the two-argument form for the change-form
     * link.
     */
    interface OnActionClickListener {
        fun onClick(order: Order)
        fun onClick(order: Order,position:Int)
    }
}
