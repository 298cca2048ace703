/*
 * Requests an order's line data by order number through RefreshTextCallback's setText and hands
 * the OrderLineModel to an OrderLineCallback view. The call is registered with the inherited
 * CallManager and enqueued, so the result arrives asynchronously.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.OrderLineCallback
import com.teldevia.serve.callback.RefreshTextCallback
import com.teldevia.serve.model.OrderLineModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class OrderLinePresenter(val view : OrderLineCallback,
                         private val mContext : Context): CallManager(), RefreshTextCallback {

    override fun setText(orderNo: String) {
        val call = HttpManager.initWithContract(mContext).getOrderLine(orderNo)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<OrderLineModel>(){
            override fun onResponse(call: Call<OrderLineModel>, response: Response<OrderLineModel>) {
                // Success needs both a successful status and a body. Anything else, including a
                // successful status with a null body, reaches onGetOrderLineFail.
                if (response.isSuccessful){
                    response.body()?.let {
                        view.onGetOrderLineSuccess(it)
                        return
                    }
                }
                view.onGetOrderLineFail()
            }

        })
    }
}
