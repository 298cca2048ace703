/*
 * Sends a password change for the signed-in user and reports the result to a ModifyPwdCallback
 * view. setValues reads the stored login user type, builds the request through HttpManager,
 * registers it with the inherited CallManager and enqueues it.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.ModifyPwdCallback
import com.teldevia.serve.callback.PairCallback
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import retrofit2.Call
import retrofit2.Response

/**
 * 更改密码
 */

class ChangePasswordPresenter(val view: ModifyPwdCallback,
                              private val mContext: Context): CallManager(), PairCallback {


    override fun setValues(oldPwd: String, newPwd: String) {
        // The default is an empty string, and the !! on the next line throws if this lookup still
        // yields null.
        val loginType = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.KEY_LOGIN_USERTYPE, "")
        val call = HttpManager.initWithContract(mContext).changePassword(oldPwd, newPwd, loginType!!)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>(){
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                // Only a successful status with a non-null body reaches onModifyPwdSuccess, and
                // the return skips the fail call. An error status or a missing body both fall
                // through to onModifyPwdFail.
                if(response.isSuccessful){
                    response.body()?.let {
                        view.onModifyPwdSuccess(it)
                        return
                    }
                }
                view.onModifyPwdFail()
            }
        })
    }

}
