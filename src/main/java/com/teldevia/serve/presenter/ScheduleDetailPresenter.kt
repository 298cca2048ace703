/*
 * Loads a car's schedule for a time window and hands it to ScheduleDetailContract.View. Unlike the
 * other presenters, this one gets its Retrofit client from HttpManager.initWithBaseUrl with
 * ServerConfig.erpUrl, so the request goes to that base URL.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.view.ScheduleDetailContract
import com.teldevia.serve.view.model.ScheduleModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.presenter.net.ServerConfig
import retrofit2.Call
import retrofit2.Response

class ScheduleDetailPresenter(private val view: ScheduleDetailContract.View,
                          private val context: Context) : CallManager(), ScheduleDetailContract.Presenter {


    /**
     * startTime, endTime and carInfoId are sent as given, with no parsing or checks. A non-2xx
     * status passes response.message() to dataRequestFail.
     */
    override fun findCarSchedulingDetails(startTime:String,endTime:String,carInfoId:String) {
        val call = HttpManager.initWithBaseUrl(context,ServerConfig.erpUrl).getScheduling(startTime,endTime,carInfoId)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<ScheduleModel>() {
            override fun onResponse(call: Call<ScheduleModel>, response: Response<ScheduleModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().findCarSchedulingDetailsSuccess(model)
                        return
                    }
                }else {
                    getView().dataRequestFail(response.message())
                }

            }
        })
    }

    fun getView() = view
}
