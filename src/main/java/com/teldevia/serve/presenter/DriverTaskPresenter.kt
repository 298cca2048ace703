/*
 * Sends driver-task actions to the server and reports each result back to the ChangeRouteCallback
 * view. Each public method builds one request from HttpManager.initWithContract(mContext),
 * registers it with the inherited addCall, and then enqueues it, so the answer arrives later on a
 * callback. Every response handler uses the same test, an HTTP success status together with a
 * non-null body, and picks one view callback for each side of that test. clear passes straight to
 * the inherited cancelAll, which acts on the calls registered earlier.
 */
package com.teldevia.serve.presenter

import android.content.Context

import com.teldevia.serve.callback.ChangeRouteCallback
import com.teldevia.serve.callback.StringCallback
import com.teldevia.serve.model.ChangeRouteModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback

import retrofit2.Call
import retrofit2.Response

/**
 * The view and context are fixed at construction, and mContext is used only to obtain the HTTP
 * service for each request.
 */
class DriverTaskPresenter(val view:ChangeRouteCallback, private val mContext:Context): CallManager(), StringCallback {
    override fun update(driverTaskId: String, address: String, latlng: String) {

        // A new call is built on every invocation, so calling update twice sends two separate
        // requests.
        val call = HttpManager.initWithContract(mContext).updateLocation( driverTaskId, address, latlng)
        // The call is registered before enqueue, so it is already tracked by the time the request
        // can be in flight.
        addCall(call)

        call.enqueue(object : NetworkErrorCallback<BaseModel>() {

            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                response.let {
                    // A success status with a null body, for example an HTTP 204, goes to the else
                    // branch here and in every other handler.
                    if(it.isSuccessful && it.body() != null){
                        // nothing to report on success
                    }else{
                        view.onGetOrderDetailFail()
                    }
                }

            }
        })
    }

    override fun save(driverTaskId: String, addressName: String, addressLngLat: String) {
        val call = HttpManager.initWithContract(mContext).submitAddress( driverTaskId, addressName, addressLngLat)
        addCall(call)

        call.enqueue(object : NetworkErrorCallback<BaseModel>() {

            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                response.let {
                    if(it.isSuccessful && it.body() != null){
                        // The !! cannot throw because the condition above has already checked
                        // body() for null.
                        view.upadteOrderDestinationSucess(it.body()!!)

                    }else{
                        view.onGetOrderDetailFail()
                    }
                }

            }
        })
    }

    override fun select(driverTaskId: String) {
        //doing API
        val call = HttpManager.initWithContract(mContext).getDriverTaskOrderDetail(driverTaskId)
        addCall(call)

        // Only onResponse is overridden in these handlers, so any other outcome is left to
        // NetworkErrorCallback.
        call.enqueue(object : NetworkErrorCallback<OrderDetailModel>() {

            override fun onResponse(call: Call<OrderDetailModel>, response: Response<OrderDetailModel>) {
                response.let {
                    if(it.isSuccessful && it.body() != null){
                        view.onGetOrderDetailSuccsee(it.body()!!)

                    }else{
                        view.onGetOrderDetailFail()
                    }
                }

            }
        })
    }

    override fun open(taskId: String) {
        //doing API
        val call = HttpManager.initWithContract(mContext).startTask(taskId)
        addCall(call)

        call.enqueue(object : NetworkErrorCallback<BaseModel>() {

            override fun onResponse(call: Call<BaseModel>?, response: Response<BaseModel>) {
                response.let {
                    if(it.isSuccessful && it.body() != null){
                        view.onSucesss(it.body()!!)

                    }else{
                        // This failure shares onChangeTripStateFail with validate, so the callback
                        // alone does not show which of the two requests produced it.
                        view.onChangeTripStateFail()
                    }
                }

            }
        })

    }

    override fun submitAll(passengerId: String, wayId: String, currentLngLat: String, currentAddress: String, driverTaskId: String) {
        //doing API
        val call = HttpManager.initWithContract(mContext).confirmPassengerArrival(passengerId, wayId, currentLngLat, currentAddress, driverTaskId)
        addCall(call)

        call.enqueue(object : NetworkErrorCallback<BaseModel>() {

            override fun onResponse(call: Call<BaseModel>?, response: Response<BaseModel>) {
                response.let {
                    if(it.isSuccessful && it.body() != null){
                        // The outcome is reduced to a Boolean here, and the response body is not
                        // passed to the view even on success.
                        view.onSurePassengerActionResult(true)

                    }else{
                        view.onSurePassengerActionResult(false)
                    }
                }

            }
        })
    }

    override fun validate(orderNo: String) {
        // The reply is a ChangeRouteModel, which reaches the view through
        // onChangeTripStateSuccess.
        val call = HttpManager.initWithContract(mContext).getChangeRoute(orderNo)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<ChangeRouteModel>() {
            override fun onResponse(call: Call<ChangeRouteModel>?, response: Response<ChangeRouteModel>) {
                response.let {
                    if(it.isSuccessful && it.body() != null){
                        view.onChangeTripStateSuccess(it.body()!!)

                    }else{
                        view.onChangeTripStateFail()
                    }
                }
            }

        })
    }

    override fun clear() {
        // Only delegates to the inherited cancelAll and resets no state of this class.
        cancelAll()
    }
}
