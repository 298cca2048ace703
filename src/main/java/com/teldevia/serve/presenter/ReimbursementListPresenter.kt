/*
 * Fetches pages of the reimbursement list for the ReimbursementListCallback view, one request per
 * setPageRange call. reload() only runs cancelAll() and fetches nothing, so a caller wanting fresh
 * data must call setPageRange after it.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.ReimbursementListCallback
import com.teldevia.serve.callback.PagingCallback
import com.teldevia.serve.model.ReimbursementListModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.presenter.net.HttpManager
import retrofit2.Call
import retrofit2.Response

class ReimbursementListPresenter(private val view: ReimbursementListCallback,
                                 private val context: Context) : CallManager(), PagingCallback{

    override fun reload() {
        cancelAll()
    }

    /**
     * Both values reach the server unchanged; for example, setPageRange(2, 20) sends currentPage 2
     * and pageSize 20. Earlier page requests are not cancelled here, so overlapping calls may
     * answer in any order.
     */
    override fun setPageRange(currentPage: Int, pageSize: Int) {
        val call = HttpManager.initWithContract(context).getReimbursementList(currentPage,pageSize)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<ReimbursementListModel>() {
            override fun onResponse(call: Call<ReimbursementListModel>, response: Response<ReimbursementListModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().onGetReimbursementListSuccess(model)
                        return
                    }
                }
                getView().onGetReimbursementListFail()
            }
        })
    }

    fun getView() = view
}
