/*
 * Sends two requests for a CreateOrderCallback view: queryText enqueues a cancelOrder request for
 * the given order number, and queryPage fetches one page of the check-order list. Each method
 * builds its call from HttpManager.initWithContract(context), registers it with addCall from
 * CallManager, and enqueues it, so results arrive later in the Retrofit callback and are passed to
 * the view. A response counts as success only when its status is successful and its body is
 * non-null; any other response goes to the matching fail method.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.CreateOrderCallback
import com.teldevia.serve.callback.PageQueryCallback
import com.teldevia.serve.model.CheckOrderListModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class CheckOrderPresenter3(val view: CreateOrderCallback, private val context: Context) : CallManager(
), PageQueryCallback {
    override fun queryText(orderNo: String) {
        val call = HttpManager.initWithContract(context).cancelOrder(orderNo)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>(){
            override fun onResponse(call: Call<BaseModel>?, response: Response<BaseModel>) {
                if(response.isSuccessful) {
                    response.body()?.let {
                        view.onCreateTotalOrderSuccess(it)
                        // The return leaves onResponse, so the fail call below runs only when the
                        // status is not successful or the body is null.
                        return
                    }
                }
                view.onCreateTotalOrderFail()
            }
        })


    }

    override fun queryPage(orderNo: String, page: Int, pageSize: Int) {
            // The arguments are reordered: the interface gives orderNo first, but
            // getCheckOrderList takes page and pageSize first and orderNo last.
            val call = HttpManager.initWithContract(context).getCheckOrderList(page, pageSize, orderNo)
            addCall(call)
            call.enqueue(object : NetworkErrorCallback<CheckOrderListModel>() {
                override fun onResponse(
                    call: Call<CheckOrderListModel>,
                    response: Response<CheckOrderListModel>
                ) {
                    if(response.isSuccessful) {
                        response.body()?.let {
                            view.onGetCheckOrderListSuccess(it)
                            return
                        }
                    }
                    view.onGetCheckOrderListFail()
                }
            })
    }
}
