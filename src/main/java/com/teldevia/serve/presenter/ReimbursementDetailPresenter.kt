/*
 * Loads one reimbursement detail by its numeric id and reports it to the
 * ReimbursementDetailCallback view. The request is handed to the inherited CallManager through
 * addCall before enqueue, and stop calls cancelAll on that same manager.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.ReimbursementDetailCallback
import com.teldevia.serve.callback.TimeCallback
import com.teldevia.serve.model.ReimbursementDetailModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback

class ReimbursementDetailPresenter(val view: ReimbursementDetailCallback, private val mContext: Context) : CallManager(),
    TimeCallback {
    override fun stop() {
        cancelAll()
    }

    override fun setTime(id: Long) {
        with(HttpManager.initWithContract(mContext).getReimbursementDetail(id)) {
            addCall(this)
            enqueue(object : NetworkErrorCallback<ReimbursementDetailModel>() {
                override fun onResponse(call: retrofit2.Call<ReimbursementDetailModel>, response: retrofit2.Response<ReimbursementDetailModel>) {
                    // A 2xx response with a non-null body goes to the success method, and a
                    // non-2xx status or a null body goes to onGetReimbursementDetailFail.
                    if(response.isSuccessful){
                        response.body()?.let {
                            view.onGetReimbursementDetailSuccess(it)
                            return
                        }
                    }
                    view.onGetReimbursementDetailFail()
                }
            })
        }
    }
}
