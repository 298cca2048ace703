/*
 * Serves a TripStateCallback view through the five ChangeOrderCallback methods: a route-change
 * request for a driver task, loading rental business types, paging order lists, fetching an
 * order's detail and fetching next-order driver info. Each method builds a request with
 * HttpManager, registers it with the inherited CallManager and enqueues it. Several requests can
 * therefore be in flight at once, and their results may arrive in any order. Each handler calls
 * one success callback when the status is successful and a body is present, and one failure
 * callback otherwise.
 */
package com.teldevia.serve.presenter

import android.content.Context
import android.text.TextUtils
import com.teldevia.serve.callback.ChangeOrderCallback
import com.teldevia.serve.callback.TripStateCallback
import com.teldevia.serve.model.CarRentalBizTypeModel
import com.teldevia.serve.model.ChangeRouteModel
import com.teldevia.serve.model.NextOrderDriverInfoModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.OrdersModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

/**
 * 订单界面
 */

class OrderPresenter2(val view: TripStateCallback, private val mContext: Context) : CallManager(), ChangeOrderCallback {
    /**
     * Only order.driverTaskId is sent. taskState and order are not sent, but they are handed back
     * unchanged with the result.
     */
    override fun applyOrder(order: Order, taskState: String) {
        val call = HttpManager.initWithContract(mContext).getChangeRoute(order.driverTaskId)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<ChangeRouteModel>() {
            override fun onResponse(call: Call<ChangeRouteModel>?, response: Response<ChangeRouteModel>) {
                if(response.isSuccessful){
                    response.body()?.let {
                        view.onChangeTripStateSuccess(it, taskState, order)
                        return
                    }
                }
                view.onChangeTripStateFail()
            }
        })
    }

    override fun reload() {
        val call = HttpManager.initWithContract(mContext).getRentalBizTypes()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CarRentalBizTypeModel>(){
            override fun onResponse(call: Call<CarRentalBizTypeModel>, response: Response<CarRentalBizTypeModel>) {
                if(response.isSuccessful){
                    response.body()?.let {
                        view.onGetCarRentalBizTypeSuccess(it)
                        return
                    }
                }
                view.onGetCarRentalBizTypeFail()
            }
        })
    }

    override fun changeRange(carRentalBizType: String, currentPage: Int, pageSize: Int) {
        // An empty carRentalBizType selects the unfiltered getOrders, and any other value selects
        // getOrdersByBizType. Both receive the same false flag and page arguments.
        val call = if(!TextUtils.isEmpty(carRentalBizType))
            HttpManager.initWithContract(mContext).getOrdersByBizType(carRentalBizType, false, currentPage, pageSize)
                else
                    HttpManager.initWithContract(mContext).getOrders(false, currentPage, pageSize)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<OrdersModel>() {
            override fun onResponse(call: Call<OrdersModel>, response: Response<OrdersModel>) {
                if(response.isSuccessful){
                    response.body()?.let {
                        view.onGetOrdersSuccess(it)
                        return
                    }
                }
                view.onGetOrdersFail()
            }
        })
    }

    override fun setChecked(orderNo: String, isUseOrderNo: Boolean) {
        // This is the same endpoint choice as OrderDetailPresenter.setChecked: true uses
        // getOrderDetail, and false uses getDriverTaskOrderDetail.
        val call = if(isUseOrderNo)
                HttpManager.initWithContract(mContext).getOrderDetail(orderNo)
            else
                HttpManager.initWithContract(mContext).getDriverTaskOrderDetail(orderNo)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<OrderDetailModel>() {
            override fun onResponse(call: Call<OrderDetailModel>, response: Response<OrderDetailModel>) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        view.onGetOrderDetailSuccsee(it)
                        return
                    }
                }
                view.onGetOrderDetailFail()
            }
        })
    }

    override fun setReason(orderNo: String) {
        val call = HttpManager.initWithContract(mContext).getNextOrderDriver(orderNo)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<NextOrderDriverInfoModel>() {
            override fun onResponse(call: Call<NextOrderDriverInfoModel>, response: Response<NextOrderDriverInfoModel>) {
                // A failure is reported through onGetOrderDetailFail, the same callback setChecked
                // uses, so the view cannot tell which of the two requests failed.
                if (response.isSuccessful) {
                    response.body()?.let {
                        view.onGetCarInfoByIdSucess(it)
                        return
                    }
                }
                view.onGetOrderDetailFail()
            }
        })
    }
}
