/*
 * Uploads a file for the user's head image and loads the user's info, reporting each outcome to
 * the UserHeadCallback view. Both requests follow one pattern: build the call through
 * HttpManager.initWithContract(mContext), register it with the inherited addCall, and enqueue it.
 * On response, each one needs a success status and a non-null body before it calls the success
 * callback, and clear cancels through the inherited cancelAll.
 */
package com.teldevia.serve.presenter

import android.content.Context

import com.teldevia.serve.callback.SearchCallback
import com.teldevia.serve.callback.UserHeadCallback
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.UserInfoModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback

import retrofit2.Call
import retrofit2.Response

class UserInfoPresenter(val view:UserHeadCallback, private val mContext:Context): CallManager(), SearchCallback {

    override fun search(filePath: String) {

        // filePath is passed on unchanged, and this class does not check it for being empty.
        val call = HttpManager.initWithContract(mContext).uploadFileSimple(filePath)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<UploadModel>() {
            override fun onResponse(call: Call<UploadModel>, response: Response<UploadModel>) {

                response.let {
                    if(it.isSuccessful && it.body() != null) {
                        view.onUpdateUserHeadSuccess(it.body()!!)
                    }else{

                        view.onUpdateUserHeadFail()
                    }
                }


            }

        })
    }



    override fun close() {
        val call = HttpManager.initWithContract(mContext).getUserInfo()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<UserInfoModel>() {
            override fun onResponse(call: Call<UserInfoModel>, response: Response<UserInfoModel>) {
                response.let { data ->
                    if(data.isSuccessful && data.body() != null){
                        view.onGetUserInfoSuccess(data.body()!!)
                    }else{
                        view.onGetUserInfoFail()
                    }
                }

            }

        })
    }

    /**
     * Uses the same inherited cancelAll as DriverTaskPresenter.clear.
     */
    override fun clear() {
        cancelAll()
    }

}
