/*
 * Opens the right editing screen for a form already attached to an order. The single companion
 * function matches the form name and builds an Intent carrying the Order under KEY_ORDER. In most
 * branches the Intent also has IS_CHANGE_FROM_DATA set to true, plus the previously saved data for
 * that form where the order holds it. It then starts the activity from the caller's context.
 * Nothing is stored between calls, so the order of calls does not matter.
 */
package com.teldevia.serve.view.utils

import android.content.Context
import android.content.Intent

import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.AddTripReimbursementActivity
import com.teldevia.serve.view.CheckCarOrderActivity
import com.teldevia.serve.view.CheckOrderListActivity
import com.teldevia.serve.view.EnterHouseActivity
import com.teldevia.serve.view.HuanCheOrderActivity
import com.teldevia.serve.view.PaicheOrderActivity
import com.teldevia.serve.view.QuCheOrderActivity
import com.teldevia.serve.view.SureBillActivity
import com.teldevia.serve.view.TotalCheckOrderDetailActivity

/**
 * Holds no state; callers use the companion function without creating an instance.
 */
class ChangeFormPageUtil {
    companion object {


        /**
         * Opens the form page that matches name for this order. A name matching no case starts
         * nothing. mContext should be an Activity, as no FLAG_ACTIVITY_NEW_TASK is added to any
         * intent. index counts the rows of the same name before this one, so the nth
         * reimbursement row opens the nth reimbursement record.
         */
        fun changeFromPageRoute(mContext:Context,name: String, order: Order, index: Int) {

            // Matching is by exact string equality against these titles, so a name with extra
            // spaces or other wording falls through and opens nothing.
            when (name) {
                "核对单信息" -> {
                    // Only airport and train transfer orders open SureBillActivity, which also
                    // receives the order's carCheckListResponseList as the last saved data; every
                    // other order type opens CheckOrderListActivity with the order alone.
                    if (OrderType.valueOf(order.isTourOrder) == OrderType.AIRPORT_TRANSFER
                        || OrderType.valueOf(order.isTourOrder) == OrderType.TRAIN_TRANSFER){
                        val intent = Intent(mContext, SureBillActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER,order)
                        intent.putExtra(Contact.IS_CHANGE_FROM_DATA,true)
                        intent.putExtra(Contact.LAST_FROM_DATA,order.carCheckListResponseList)
                        mContext.startActivity(intent)
                    }else {
                        val intent = Intent(mContext, CheckOrderListActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER,order)
                        intent.putExtra(Contact.IS_CHANGE_FROM_DATA,true)
                        mContext.startActivity(intent)
                    }

                }
                "验车单" -> {
                     val intent = Intent(mContext, CheckCarOrderActivity::class.java)
                     intent.putExtra(Contact.KEY_ORDER,order)
                     intent.putExtra(Contact.IS_CHANGE_FROM_DATA,true)
                     mContext.startActivity(intent)


                }
                "车辆出库单"-> {
                    val intent = Intent(mContext, PaicheOrderActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER,order)
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA,true)
                    mContext.startActivity(intent)
                }
                "车辆转交单" -> {
                    val intent = Intent(mContext, EnterHouseActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER,order)
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA,true)
                    // This form is prefilled from the order's rentStockInResponse.
                    intent.putExtra(Contact.LAST_FROM_DATA, order.rentStockInResponse)
                    mContext.startActivity(intent)
        }
                "交车验车单" -> {
                    val intent = Intent(mContext, QuCheOrderActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER,order)
                    // This screen gets KEY_CAR_ORDER_TYPE true, while the next case sends false to
                    // HuanCheOrderActivity; besides the order and the change flag, that flag is
                    // the only extra that differs between these two inspection forms.
                    intent.putExtra(Contact.KEY_CAR_ORDER_TYPE,true)
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA,true)
                    mContext.startActivity(intent)
                }
                "收车验车单" -> {
                    val intent = Intent(mContext, HuanCheOrderActivity::class.java)
                    intent.putExtra(Contact.KEY_CAR_ORDER_TYPE,false)
                    intent.putExtra(Contact.KEY_ORDER,order)
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA,true)
                    mContext.startActivity(intent)
                }
                "交车报销单" -> {
                    // All three reimbursement names open the same AddTripReimbursementActivity
                    // with the same extras; index picks which saved record prefills it, so index 1
                    // sends the second entry of rentReimbursementResponse.
                    val intent = Intent(mContext, AddTripReimbursementActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER,order)
                    // A null list sends a null extra.
                    intent.putExtra(Contact.LAST_FROM_DATA,order.rentReimbursementResponse?.get(index))
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA,true)
                    mContext.startActivity(intent)
                }
                "收车报销单" -> {
                    val intent = Intent(mContext, AddTripReimbursementActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER,order)
                    intent.putExtra(Contact.LAST_FROM_DATA,order.rentReimbursementResponse?.get(index))
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA,true)
                    mContext.startActivity(intent)
                }
                "报销单" -> {
                    val intent = Intent(mContext, AddTripReimbursementActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER,order)
                    intent.putExtra(Contact.LAST_FROM_DATA,order.rentReimbursementResponse?.get(index))
                    intent.putExtra(Contact.IS_CHANGE_FROM_DATA,true)
                    mContext.startActivity(intent)
                }
                "行程结算单" ->{
                    // The trip settlement screen also gets the order number under KEY_ORDER_ID
                    // and, unlike the other branches, no IS_CHANGE_FROM_DATA flag.
                    val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                    intent.putExtra(Contact.KEY_ORDER,order)
                    intent.putExtra(Contact.KEY_ORDER_ID,order.orderNo)
                    mContext.startActivity(intent)
                }
            }


        }
    }
}
