/*
 * Asks HttpManager's service for upgrade data with the fixed argument 127 and reports to the
 * UpgradeCallback view. A 2xx response with a body calls onCheckUpgralSuccess; any other outcome
 * calls onCheckUpgralFail. The call is enqueued without addCall.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.RefreshCallback
import com.teldevia.serve.callback.UpgradeCallback
import com.teldevia.serve.model.UpgralModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class UpgradePresenter(val view: UpgradeCallback, private val mContext: Context) : CallManager(),
    RefreshCallback {
    override fun refresh() {
        val obj = HttpManager.initWithContract(mContext)
                .getUpgrade(127)


        obj.enqueue(object : NetworkErrorCallback<UpgralModel>() {
            override fun onResponse(call: Call<UpgralModel?>, response: Response<UpgralModel?>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if(body == null) {
                        view.onCheckUpgralFail()
                    }else {
                        view.onCheckUpgralSuccess(body)
                    }
                } else {
                    view.onCheckUpgralFail()
                }
            }

            // Overriding onFailure makes transport errors also reach the view as
            // onCheckUpgralFail.
            override fun onFailure(call: Call<UpgralModel>, t: Throwable) {
              view.onCheckUpgralFail()
            }
        })
    }
}
