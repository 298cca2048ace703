/*
 * Sends order actions for a driver and reports the outcome to the RobOrderCallback view. Both
 * actions follow one pattern: build the call with HttpManager.initWithContract, register it with
 * addCall, enqueue it, and treat a 2xx response with a non-null body as success. Unlike the other
 * presenters, the constructor takes context first and view second.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.BindCallback
import com.teldevia.serve.callback.RobOrderCallback
import com.teldevia.serve.model.RobOrderModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class OrderPresenter(private val context: Context,
                     private val view: RobOrderCallback) : CallManager(), BindCallback {

    /**
     * model.code is not inspected here, so a body that reports the order as rejected still goes to
     * onRobOrderSuccess.
     */
    override fun updateInfo(orderNo:String,driverId:String) {
        val call = HttpManager.initWithContract(context).robOrder(orderNo,driverId)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<RobOrderModel>() {
            override fun onResponse(call: Call<RobOrderModel>, response: Response<RobOrderModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().onRobOrderSuccess(model)
                        return
                    }
                }
                getView().onRobOrderFail()
            }
        })

    }

    override fun destroy() {
        cancelAll()
    }

    /**
     * Sends assignOrder with the same two ids. The result comes back through onIgnoreOrderSuccess
     * or onIgnoreOrderFail.
     */
    override fun ignoreOrder(orderNo:String,driverId:String) {
        val call = HttpManager.initWithContract(context).assignOrder(orderNo,driverId)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().onIgnoreOrderSuccess(model)
                        return
                    }
                }
                getView().onIgnoreOrderFail()
            }
        })
    }

    fun getView() = view

}
