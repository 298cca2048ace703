/*
 * Loads paged totals for a TotalCheckOrdersCallback view as the list scrolls. scrollTo enqueues a
 * getTotalCheckOrders request for the given page and size after registering it with addCall. reset
 * only calls cancelAll, which this class inherits from CallManager.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.ScrollCallback
import com.teldevia.serve.callback.TotalCheckOrdersCallback
import com.teldevia.serve.model.TotalCheckOrdersModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class TotalCheckOrdersPresenter(val view: TotalCheckOrdersCallback, private val context: Context) :CallManager(), ScrollCallback{
    override fun reset() {
        cancelAll()
    }

    /**
     * page and pageSize go straight into the request without checks. Every scroll enqueues its own
     * call, so when scrolls overlap, their responses can reach the view in any order.
     */
    override fun scrollTo(page: Int, pageSize: Int) {
            val call = HttpManager.initWithContract(context).getTotalCheckOrders(page, pageSize)
            addCall(call)
            call.enqueue(object :NetworkErrorCallback<TotalCheckOrdersModel>(){
                override fun onResponse(
                    call: Call<TotalCheckOrdersModel>,
                    response: Response<TotalCheckOrdersModel>
                ) {
                    if(response.isSuccessful) {
                        response.body()?.let {
                            // The whole body goes to the view; a successful status with a null
                            // body goes to onGetTotalCheckOrdersFail instead.
                            view.onGetTotalCheckOrdersSuccess(it)
                            return
                        }
                    }
                    view.onGetTotalCheckOrdersFail()
                }
            })

    }

}
