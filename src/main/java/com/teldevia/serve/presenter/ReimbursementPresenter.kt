/*
 * Backs a reimbursement form by submitting a reimbursement from one parameter string, uploading a
 * single file, and loading an existing reimbursement by id. All three are Retrofit calls
 * registered with the inherited CallManager and answered through the ReimbursementAddCallback
 * view. Each response becomes exactly one success or one fail call, depending on whether the
 * status is 2xx and the body is non-null.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.CountdownCallback
import com.teldevia.serve.callback.ReimbursementAddCallback
import com.teldevia.serve.model.ReimbursementDetailModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback

class ReimbursementPresenter(val view: ReimbursementAddCallback, private val mContext: Context) : CallManager(),
    CountdownCallback {
    override fun showText(param: String) {
        // The parameter string is forwarded unchanged, and on success the BaseModel goes to
        // onAddTripReimbursementOrderSuccess.
        with(HttpManager.initWithContract(mContext).submitReimbursement( param)) {
            addCall(this)
            enqueue(object : NetworkErrorCallback<BaseModel>() {
                override fun onResponse(call: retrofit2.Call<BaseModel>?, response: retrofit2.Response<BaseModel>) {
                    if(response.isSuccessful){
                        response.body()?.let {
                            view.onAddTripReimbursementOrderSuccess(it)
                            return
                        }
                    }
                    view.onAddTripReimbursementOrderFail()
                }
            })
        }
    }

    override fun showMessage(requestCode: Int, path: String) {
        // Unlike the batch uploads driven by RxJava in the other presenters, this is one plain
        // enqueued call for one path, so it is registered through addCall. requestCode is only
        // echoed back so the view can match the result to its request.
        with(HttpManager.initWithContract(mContext).uploadFile(path)) {
            addCall(this)
            enqueue(object : NetworkErrorCallback<UploadModel>() {
                override fun onResponse(call: retrofit2.Call<UploadModel>, response: retrofit2.Response<UploadModel>) {
                    if(response.isSuccessful){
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

    override fun setTime(id: Long) {
        // Sends the same detail request as ReimbursementDetailPresenter.setTime and splits success
        // and failure the same way, but reports to this presenter's view.
        with(HttpManager.initWithContract(mContext).getReimbursementDetail(id)) {
            addCall(this)
            enqueue(object : NetworkErrorCallback<ReimbursementDetailModel>() {
                override fun onResponse(call: retrofit2.Call<ReimbursementDetailModel>, response: retrofit2.Response<ReimbursementDetailModel>) {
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
