package com.teldevia.serve.presenter

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

/**
 * Replies to saveLoginLog are discarded. Failures get only the base NetworkErrorCallback handling.
 */
class LoginLogCallback :NetworkErrorCallback<BaseModel>(){
    override fun onResponse(call: Call<BaseModel>,
                            response: Response<BaseModel>
                            ) {
        // The result of saving the login log is not used.
    }
}
