/*
 * Sends the sign-in requests to the server at ServerConfig.authCenterUrl and reports each outcome
 * to a PasswordCallback view. It implements BookingCallback, so callers drive it through those
 * interface methods: submitBooking requests an SMS code, onPayResult verifies one and
 * submitDeposit signs in with a password. Each call is passed to addCall before it is enqueued,
 * and onCancel calls cancelAll.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.BookingCallback
import com.teldevia.serve.callback.PasswordCallback
import com.teldevia.serve.model.SmsCodeModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.presenter.net.ServerConfig
import retrofit2.Call
import retrofit2.Response

class LoginPresenter(val view: PasswordCallback, private val mContext: Context) : CallManager(), BookingCallback {

    override fun onCancel() {
        cancelAll()
    }

    /**
     * 获取验证码
     */
    override fun submitBooking(phone: String, loginUserType: String, imgCode: String) {
        // initWithBaseUrl is given the auth center address here, instead of the initWithContract
        // used by the car and main presenters.
        val call: Call<SmsCodeModel> = HttpManager.initWithBaseUrl(mContext, ServerConfig.authCenterUrl).sendSmsCode(phone, loginUserType, imgCode)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<SmsCodeModel>() {
            override fun onResponse(call: Call<SmsCodeModel>, response: Response<SmsCodeModel>) {
                if (response.isSuccessful) {
                    val model: SmsCodeModel? = response.body()
                    if (model != null) {
                        view.onGetValidateCodeSuccess(model)
                        return
                    }
                }
                view.onGetValidateCodeFail()
            }
        })
    }

    /**
     * 提交密码
     */
    override fun submitDeposit(phone: String, password: String, loginUserType: String) {
        // A 2xx reply with a body goes to onUpdatePasswordSuccess, and an error status or empty
        // body goes to onUpdatePasswordFail; transport errors are left to NetworkErrorCallback's
        // onFailure.
        val call: Call<BaseModel> = HttpManager.initWithBaseUrl(mContext, ServerConfig.authCenterUrl).loginByPassword(phone, password, loginUserType)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                if (response.isSuccessful) {
                    val model: BaseModel? = response.body()
                    if (model != null) {
                        view.onUpdatePasswordSuccess(model)
                        return
                    }
                }
                view.onUpdatePasswordFail()
            }
        })
    }

    /**
     * 验证短信验证码
     */
    override fun onPayResult(phone: String, smsCode: String, msgId: String) {
        val call: Call<BaseModel> = HttpManager.initWithBaseUrl(mContext, ServerConfig.authCenterUrl).verifySmsCode(phone, smsCode)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                // The body is read before the status is checked. Either a non-2xx status or a null
                // body takes the else branch, which reuses onGetValidateCodeFail, so the view gets
                // the same failure call whether sending or verifying a code failed.
                val model: BaseModel? = response.body()
                if (response.isSuccessful && model != null) {
                    view.onVerifyCodeSucess(model)
                } else {
                    view.onGetValidateCodeFail()
                }
            }
        })
    }

}
