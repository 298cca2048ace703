/*
 * Issues the home-screen requests for push binding, the ad image, the upgrade check and user
 * state, and reports results to an UpgradeStateCallback view. requestAd and checkUpgrade also
 * override onFailure, so both transport errors and bad responses end in their fail method;
 * loadUserState handles only bad responses. bindPush and checkUpgrade are enqueued without
 * addCall. requestAd and loadUserState are passed to addCall, and cancelRequests calls cancelAll.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.UpgradeStateCallback
import com.teldevia.serve.model.AdModel
import com.teldevia.serve.model.UpgralModel
import com.teldevia.serve.model.UserStateModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.presenter.net.ServerConfig
import retrofit2.Call
import retrofit2.Response

class MainPresenter(view: UpgradeStateCallback,mContext: Context) : CallManager() {
    val view: UpgradeStateCallback
    private val context: Context
    init {
        this.view = view
        this.context = mContext
    }



    /**
     * Response handler for bindPush that ignores the reply; errors are left to
     * NetworkErrorCallback.
     */
    class PushCallback : NetworkErrorCallback<BaseModel>() {
        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
        }
    }

    /**
     * 注册推送
     */
    fun bindPush(covertPushId: String, registrationId: String) {
        // The call goes to ServerConfig.erpUrl, its result never reaches the view, and no
        // reference to it is kept.
        HttpManager.initWithBaseUrl(context, ServerConfig.erpUrl).bindPush(covertPushId, registrationId)
                .enqueue(PushCallback())
    }


    /**
     * 请求广告图
     */
    fun requestAd() {
        val call: Call<AdModel> = HttpManager.initWithContract(context).getAd()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<AdModel>() {
            override fun onResponse(call: Call<AdModel>, response: Response<AdModel>) {
                if (response.isSuccessful) {
                    val model: AdModel? = response.body()
                    if (model != null) {
                        view.onRequestAdSuccess(model)
                        return
                    }
                }
                view.onRequestAdFail()
            }

            override fun onFailure(call: Call<AdModel>, t: Throwable) {
                // super.onFailure runs first and onRequestAdFail after it, so the base class's
                // failure handling happens before the view is told.
                super.onFailure(call, t)
                view.onRequestAdFail()
            }
        })
    }

    /**
     * 检查新版本
     */
    fun checkUpgrade() {
        // Sent to ServerConfig.erpUrl and not passed to addCall. A 2xx reply with a body goes to
        // onCheckUpgralSuccess, and every other outcome, including a transport failure, goes to
        // onCheckUpgralFail.
        val call: Call<UpgralModel> = HttpManager.initWithBaseUrl(context, ServerConfig.erpUrl).getUpgrade(127)
        call.enqueue(object : NetworkErrorCallback<UpgralModel>() {
            override fun onResponse(call: Call<UpgralModel>, response: Response<UpgralModel>) {
                if (response.isSuccessful) {
                    val res: UpgralModel? = response.body()
                    if (res != null) {
                        view.onCheckUpgralSuccess(res)
                        return
                    }
                }
                view.onCheckUpgralFail()
            }

            override fun onFailure(call: Call<UpgralModel>, t: Throwable) {
                super.onFailure(call, t)
                view.onCheckUpgralFail()

            }
        })
    }
    /**
     * Calls the inherited cancelAll; of this class's requests, only requestAd and loadUserState
     * were passed to addCall.
     */
    fun cancelRequests() {
        cancelAll()
    }


    /**
     * 获取用户信息
     */
    fun loadUserState() {
        val call: Call<UserStateModel> = HttpManager.initWithContract(context).getUserState()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<UserStateModel>() {
            override fun onResponse(call: Call<UserStateModel>, response: Response<UserStateModel>) {
                if (response.isSuccessful) {
                    val model: UserStateModel? = response.body()
                    if (model != null) {
                        view.onGetUserStateSuccess(model)
                        return
                    }
                }
                view.onGetUserStateFail()
            }
        })
    }
}
