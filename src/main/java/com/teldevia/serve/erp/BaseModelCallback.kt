/*
 * Receives the BaseModel reply of a request and does nothing with a successful response, such as
 * the status reports from ErpMainActivity.
 */
package com.teldevia.serve.erp

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.NetworkErrorCallback

import retrofit2.Call
import retrofit2.Response

class BaseModelCallback: NetworkErrorCallback<BaseModel>() {
    override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {

    }
}
