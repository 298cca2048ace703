/*
 * Submits the bill charges for an order and reports the result to a SureBillCallback view.
 * sureBill builds the call from HttpManager.initWithContract(context) and passes the nullable
 * road, parking and other prices and id through as given. It enqueues the call without calling
 * addCall.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.SureBillCallback
import com.teldevia.serve.model.SureBillModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class SureBillPresenter(val view: SureBillCallback,
                        private val context: Context) : CallManager() {


    /**
     * Nothing is checked or converted here, so empty or null price strings reach getSureBill
     * unchanged.
     */
    fun sureBill(orderNo: String, roadPrice: String?, parkingPrice: String?, otherPrice: String?, id: String?) {
        val call = HttpManager.initWithContract(context)
                .getSureBill(orderNo, roadPrice, parkingPrice, otherPrice, id)
        call.enqueue(object : NetworkErrorCallback<SureBillModel>() {
            override fun onResponse(call: Call<SureBillModel>, response: Response<SureBillModel>) {
                if (response.isSuccessful) {
                    response.body()?.run {
                        view.onSucess(this)
                        return
                    }
                }
                // Reached when isSuccessful is false and also when it holds but body() is null. In both
                // cases message() is read from that same response.
                view.onFail(response.message())
            }
        })
    }

}
