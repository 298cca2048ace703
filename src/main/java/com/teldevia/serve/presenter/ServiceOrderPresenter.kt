/*
 * Handles three independent requests for a ServiceOrderCallback view: submitting a service order
 * given as a JSON string, loading one order's detail, and uploading a file by path. Each method
 * registers its call with addCall and enqueues it. The view gets the body when the response is
 * successful and non-null, and a fail call otherwise. Only addPaicheOrder implements Retrofit's
 * Callback directly, so only it sends network failures to its own fail method; the other two leave
 * onFailure to NetworkErrorCallback.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.ServiceOrderCallback
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.ServiceOrderModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServiceOrderPresenter(val view: ServiceOrderCallback, private val context: Context):
    CallManager() {
    /**
     * rentServiceJson goes unchanged to submitRentService; nothing here parses or checks it.
     */
    fun addPaicheOrder( rentServiceJson: String){
            val call = HttpManager.initWithContract(context).submitRentService( rentServiceJson)
            addCall(call)
            call.enqueue(object : Callback<ServiceOrderModel> {
                override fun onFailure(call: Call<ServiceOrderModel>, t: Throwable) {
                    // Transport errors and bad responses both end in onAddPaicheOrderFail, so the
                    // view sees a single failure path.
                    view.onAddPaicheOrderFail()
                }

                override fun onResponse(call: Call<ServiceOrderModel>, response: Response<ServiceOrderModel>) {
                    if(response.isSuccessful) {
                        response.body()?.let {
                            view.onAddPaicheOrderSuccess(it)
                            return
                        }
                    }
                    view.onAddPaicheOrderFail()
                }

            })

    }

    fun getOrderDetail(orderNo: String){
            val call = HttpManager.initWithContract(context).getOrderDetail( orderNo)
            addCall(call)
            call.enqueue(object : NetworkErrorCallback<OrderDetailModel>() {
                override fun onResponse(call: Call<OrderDetailModel>, response: Response<OrderDetailModel>) {
                    if(response.isSuccessful) {
                        response.body()?.let {
                            view.onGetOrderDetailSuccsee(it)
                            return
                        }
                    }
                    view.onGetOrderDetailFail()
                }
            })

    }
    /**
     * requestCode is not sent to the server. The closure keeps it and returns it with the result,
     * so a caller that started uploads with codes 1 and 2 can tell which one finished.
     * onUploadFail does not receive the code.
     */
    fun upload(requestCode: Int, path: String){
        val call = HttpManager.initWithContract(context).uploadFile( path)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<UploadModel>() {
            override fun onResponse(call: Call<UploadModel>, response: Response<UploadModel>) {
                if(response.isSuccessful) {
                    response.body()?.let {
                        view.onUploadSuccess(it, requestCode)
                        return
                    }
                }
                view.onUploadFail()
            }
        })
    }

}
