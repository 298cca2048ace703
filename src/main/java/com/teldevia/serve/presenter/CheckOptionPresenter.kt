/*
 * Fetches check-option data for a CheckOptionCallback view, with start, finish and stop from
 * ActivityCallback driving it. start and finish each build a call from
 * HttpManager.initWithContract(context), pass it to addCall, then enqueue it. Both return a
 * CheckOptionModel, but each sends it to its own pair of success and fail methods on the view.
 * stop calls the inherited cancelAll.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.ActivityCallback
import com.teldevia.serve.callback.CheckOptionCallback
import com.teldevia.serve.model.CheckOptionModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class CheckOptionPresenter(val view: CheckOptionCallback,
                     private val context: Context) : CallManager(), ActivityCallback {
    /**
     * Requests checkOptions rather than getCheckOptionItems. Its result goes to the onGetCheckData
     * pair, not the onGetCheckOptions pair that start uses.
     */
    override fun finish() {
        val call = HttpManager.initWithContract(context).checkOptions
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CheckOptionModel>() {
            override fun onResponse(call: Call<CheckOptionModel?>, response: Response<CheckOptionModel?>) {
                if (response.isSuccessful) {
                    // run is inline, so this return leaves onResponse itself. The fail callback
                    // below runs only when isSuccessful is false or body() is null.
                    response.body()?.run {
                        view.onGetCheckDataSuccess(this)
                        return
                    }
                }
                view.onGetCheckDataFail()
            }
        })
    }

    override fun start() {
        val call = HttpManager.initWithContract(context).getCheckOptionItems()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CheckOptionModel>() {
            override fun onResponse(call: Call<CheckOptionModel?>, response: Response<CheckOptionModel?>) {
                if (response.isSuccessful) {
                    response.body()?.run {
                        view.onGetCheckOptionsSuccess(this)
                        return
                    }
                }
                view.onGetCheckOptionsFail()
            }
        })
    }

    override fun stop() {
        cancelAll()
    }
}
