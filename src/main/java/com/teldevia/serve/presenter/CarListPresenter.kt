/*
 * Loads trip data, the car list and EnterHouseCarInfo for the EnterHouseCallback view, with one
 * enqueued request per method. hide() runs cancelAll() over the calls they registered with
 * addCall. A response counts as success only when it is 2xx with a non-null body; otherwise the
 * method's failure callback fires.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.EnterHouseCallback
import com.teldevia.serve.callback.ShowCallback
import com.teldevia.serve.model.CarListModel
import com.teldevia.serve.model.CarTripModel
import com.teldevia.serve.model.EnterHouseCarInfo
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class CarListPresenter(private val view: EnterHouseCallback,
                       private val context: Context) : CallManager(), ShowCallback {
    /**
     * Fetches the car trip. On failure it calls onGetOrderDetailFail, the same callback
     * loadEnterHouseCarInfo uses, so the view cannot tell which request failed.
     */
    override fun show() {
        val call = HttpManager.initWithContract(context).getCarTrip()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CarTripModel>() {
            override fun onResponse(call: Call<CarTripModel>, response: Response<CarTripModel>) {
                if (response.isSuccessful) {
                    val carTripModel = response.body()
                    if (carTripModel != null) {
                        getView().onGetCarTripSucess(carTripModel)
                        return
                    }
                }
                getView().onGetOrderDetailFail()
            }
        })
    }

    /**
     * Not part of ShowCallback, so it is reached only through a CarListPresenter reference. id is
     * passed to the server unchanged.
     */
    fun loadEnterHouseCarInfo(id: String){
        val call = HttpManager.initWithContract(context).getEnterHouseCarInfoByOrder(id)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<EnterHouseCarInfo>() {
            override fun onResponse(call: Call<EnterHouseCarInfo>, response: Response<EnterHouseCarInfo>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().getEnterHouseSucess(model)
                        return
                    }
                }
                getView().onGetOrderDetailFail()
            }
        })
    }

    /**
     * Requests the whole car list each time, with no paging or caching, so a repeat call simply
     * fetches it again.
     */
    override fun retry() {
        val call = HttpManager.initWithContract(context).getCarList()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CarListModel>() {
            override fun onResponse(call: Call<CarListModel>, response: Response<CarListModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().onGetCarListSuccess(model)
                        return
                    }
                }
                getView().onGetCarListFail()
            }
        })
    }

    override fun hide() {
        cancelAll()
    }

    fun getView() = view
}
