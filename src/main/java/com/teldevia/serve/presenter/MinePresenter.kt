/*
 * Loads user info and sends logout through the open and close methods of ToggleCallback. open
 * reports to the UserInfoCallback view, while close enqueues logout and never calls the view. Both
 * register their call with the inherited CallManager before enqueueing.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.ToggleCallback
import com.teldevia.serve.callback.UserInfoCallback
import com.teldevia.serve.model.MineUserInfoModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

/**
 * 我的界面
 */

class MinePresenter(val view: UserInfoCallback, private val mContext: Context): CallManager(), ToggleCallback{

    override fun open() {
        val call = HttpManager.initWithContract(mContext).getMineUserInfo()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<MineUserInfoModel>(){
            override fun onResponse(call: Call<MineUserInfoModel>, response: Response<MineUserInfoModel>) {
                // Only a present body reaches onGetUserInfoSuccess. An error status or a null body
                // both end in onGetUserInfoFail.
                if(response.isSuccessful){
                    response.body()?.let {
                        view.onGetUserInfoSuccess(it)
                        return
                    }
                }
                view.onGetUserInfoFail()
            }
        })
    }

    override fun close() {
        // Nothing here waits on the logout response, so the caller gets no confirmation that it
        // went through.
        val call = HttpManager.initWithContract(mContext).logout()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>(){
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                // The logout result is not used
            }
        })
    }
}
