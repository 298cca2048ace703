/*
 * Serves a company screen through two requests: showError enqueues a joinCompany request for the
 * given company id, and showMessage runs a queryCompany search with the key. Both methods register
 * their call through addCall before enqueueing it. Both pass a non-null body from a successful
 * response to the view. Neither method overrides onFailure, so transport failures follow whatever
 * NetworkErrorCallback does.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.CompanyCallback
import com.teldevia.serve.callback.TextMessageCallback
import com.teldevia.serve.model.CompanyModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class CompanyPresenter(val view: CompanyCallback, private val context: Context):CallManager(),
    TextMessageCallback {
    override fun showError(companyId: String) {
            val call = HttpManager.initWithContract(context).joinCompany(companyId)
            addCall(call)
            call.enqueue(object : NetworkErrorCallback<BaseModel>() {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                    if(response.isSuccessful()) {
                        response.body()?.let {
                            view.onChangeCompanySuccess(it)
                            return
                        }
                    }
                    // A failed join is reported with onGetCompanyListFail, the same method a
                    // failed search uses, so this call alone does not tell the view which request
                    // failed.
                    view.onGetCompanyListFail()
                }
            })

    }

    /**
     * key is sent as the queryCompany query. Each call enqueues a new request even if an earlier
     * search is still running.
     */
    override fun showMessage(key: String) {
            val call = HttpManager.initWithContract(context).queryCompany( key)
            addCall(call)
            call.enqueue(object : NetworkErrorCallback<CompanyModel>() {
                override fun onResponse(call: Call<CompanyModel>, response: Response<CompanyModel>) {
                    if(response.isSuccessful()) {
                        // A successful status with an empty body still falls through to
                        // onGetCompanyListFail below.
                        response.body()?.let {
                            view.onGetCompanyListSuccess(it)
                            return
                        }
                    }
                    view.onGetCompanyListFail()
                }
            })

    }

}
