/*
 * Fetches one order's detail for an OrderDetailOnlyCallback view through SwitchCallback's
 * setChecked. The flag picks between two endpoints that both return OrderDetailModel, so one
 * response handler serves either. The call is registered with CallManager before it is enqueued.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.OrderDetailOnlyCallback
import com.teldevia.serve.callback.SwitchCallback
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class OrderDetailPresenter(private val mContext: Context, val view : OrderDetailOnlyCallback): CallManager(), SwitchCallback {

    override fun setChecked(orderNo: String, isUseOrderNo: Boolean) {
        // true looks the detail up by order number via getOrderDetail, and false passes the same
        // string to getDriverTaskOrderDetail.
        val call = if(isUseOrderNo)
            HttpManager.initWithContract(mContext).getOrderDetail(orderNo)
        else
            HttpManager.initWithContract(mContext).getDriverTaskOrderDetail(orderNo)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<OrderDetailModel>() {
            override fun onResponse(call: Call<OrderDetailModel>, response: Response<OrderDetailModel>) {
                // An error status or a null body calls onGetOrderDetailFail.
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
}
