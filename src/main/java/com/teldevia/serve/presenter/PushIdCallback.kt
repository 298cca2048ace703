package com.teldevia.serve.presenter

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

/**
 * Every reply to bindPush is discarded. Failures get only the base NetworkErrorCallback handling.
 */
class PushIdCallback :NetworkErrorCallback<BaseModel>() {
    override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
        // The result of binding the push id is not used.
    }

}
