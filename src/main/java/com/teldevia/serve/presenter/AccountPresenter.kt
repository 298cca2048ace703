/*
 * Handles the network side of logging in. Each public method builds a Retrofit call from
 * HttpManager, using a base URL from ServerConfig or initWithContract, enqueues it and turns the
 * reply into one callback on the LoginCallback view. Every method except reportLoginLog passes its
 * call to addCall before enqueueing it. Three login paths share one pattern: the password login,
 * the SMS-code login and loginWithPhonePassword. In each, a non-null body from a successful reply
 * goes to onLoginSuccess first, and then the outcome is posted separately through reportLoginLog.
 * The Context captured at construction is handed to HttpManager on every request.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.LoginCallback
import com.teldevia.serve.model.LoginModel
import com.teldevia.serve.model.SmsCodeModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.presenter.net.ServerConfig
import retrofit2.Call
import retrofit2.Response

/**
 * Takes the view that receives every result and a Context for HttpManager, and inherits addCall
 * from CallManager.
 */
class AccountPresenter(val view: LoginCallback, mContext: Context) : CallManager() {

    private val context: Context

    init {
        this.context=mContext
    }

    /**
     * 账户密码登录
     */

    fun loginWithPassword(phone: String, password: String) {
        // This request goes to ServerConfig.authCenterUrl, and the returned Call does not run
        // until it is enqueued below.
        val call = HttpManager.initWithBaseUrl(
            context,
            ServerConfig.authCenterUrl
        ).loginWithPassword(
            phone,
            password
        )
        // The call is registered with CallManager before it is enqueued, the same order every
        // request method here follows.
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<LoginModel>() {

            // A transport failure gives the same onLoginFail as an unusable reply, so the view
            // cannot tell the two apart.
            override fun onFailure(call: Call<LoginModel>, t: Throwable) {
                view.onLoginFail()
            }

            override fun onResponse(
                call: Call<LoginModel>,
                response: Response<LoginModel>
            ) {
                // Only a 2xx reply with a parsed body counts as a login reply. A non-2xx status or
                // a null body falls through to onLoginFail at the end.
                if (response.isSuccessful) {
                    var model = response.body()
                    if (model != null) {
                        // onLoginSuccess fires for any parsed body, even when model.code is not
                        // successCode. The code is checked only to build the log report that
                        // follows.
                        view.onLoginSuccess(model)
                        var loginUserType = ""
                        var remark = ""
                        var userId = ""
                        // Any exception here is swallowed. Examples are an empty loginRoleList
                        // making [0] throw, or a null loginUserType failing !!. The log report is
                        // then skipped, but the view has already received its success callback.
                        try {
                            val result: String
                            // Example: when the code equals successCode, the report sends "1" with
                            // the first role's user type name and userId and an empty remark. Any
                            // other code sends "0" with an empty user type and userId, and
                            // model.msg as the remark.
                            if (model.code == ServerConfig.successCode) {
                                result = "1"
                                // Only the first entry of loginRoleList is reported, however many
                                // roles the reply holds.
                                loginUserType = model?.data?.loginRoleList!![0].loginUserType!!.name
                                userId = model.data?.loginRoleList!![0].userId
                            } else {
                                result = "0"
                                remark = model.msg
                            }

                            // This call sits inside the try, so it is reached only when the fields
                            // above were read without throwing.
                            reportLoginLog(phone, result, loginUserType, userId, remark)
                        } catch (e: Exception) {

                        }

                        // Returning here stops onLoginFail from also firing after success was
                        // delivered.
                        return
                    }
                }
                view.onLoginFail()
            }
        })

    }

    /**
     * 短信验证登录
     */
    fun loginWithSmsCode(phone: String, smsCode: String) {
        // Follows the same flow as loginWithPassword, and the phone number given here is reported
        // as the login name.
        val call: Call<LoginModel> = HttpManager.initWithBaseUrl(
            context,
            ServerConfig.authCenterUrl
        ).loginBySms(
            phone,
            smsCode
        )
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<LoginModel>() {
            override fun onFailure(call: Call<LoginModel>, t: Throwable) {
                view.onLoginFail()
            }

            override fun onResponse(
                call: Call<LoginModel>,
                response: Response<LoginModel>
            ) {
                if (response.isSuccessful) {
                    var model = response.body()
                    if (model != null) {
                        view.onLoginSuccess(model)
                        var loginUserType = ""
                        var remark = ""
                        var userId = ""
                        try {
                            val result: String
                            if (model.code == ServerConfig.successCode) {
                                result = "1"
                                loginUserType = model?.data?.loginRoleList!![0].loginUserType!!.name
                                userId = model.data?.loginRoleList!![0].userId
                            } else {
                                result = "0"
                                remark = model.msg
                            }

                            reportLoginLog(phone, result, loginUserType, userId, remark)
                        } catch (e: Exception) {

                        }
                        // Same reporting as loginWithPassword, but the request is made through
                        // loginBySms.
                        return
                    }
                }
                view.onLoginFail()
            }
        })
    }

    /**
     * 获取短信验证码
     */
    fun getSmsCode(phone: String, imgCode: String?) {
        // imgCode may be null and is passed unchanged to getSmsCodeWithImage.
        val call: Call<SmsCodeModel> = HttpManager.initWithBaseUrl(
            context,
            ServerConfig.authCenterUrl
        ).getSmsCodeWithImage(phone, imgCode)
        addCall(call)
        // Only onResponse is overridden, so a transport failure never reaches
        // onGetValidateCodeFail.
        call.enqueue(object : NetworkErrorCallback<SmsCodeModel>() {
            override fun onResponse(
                call: Call<SmsCodeModel>,
                response: Response<SmsCodeModel>
            ) {
                if (response.isSuccessful) {
                    var model = response.body()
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
     * This request goes to ServerConfig.erpUrl instead of the auth center. Its reply is handed to
     * PushIdCallback, so nothing reaches the view.
     */
    fun uploadPushId(covertPushId: String, registrationId: String) {
        val call: Call<BaseModel> = HttpManager.initWithBaseUrl(
            context,
            ServerConfig.erpUrl
        ).bindPush(
            covertPushId,
            registrationId
        )
        addCall(call)
        call.enqueue(PushIdCallback())
    }

    /**
     * 修改密码
     */
    fun setPassword(password: String, phone: String) {
        // The argument order is password then phone, as changePasswordByPhone takes them.
        val call: Call<BaseModel> = HttpManager.initWithBaseUrl(
            context,
            ServerConfig.authCenterUrl
        ).changePasswordByPhone(password, phone)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>() {
            override fun onResponse(
                call: Call<BaseModel>,
                response: Response<BaseModel>
            ) {
                // Success needs a 2xx reply with a non-null body, and onSetPasswordFail is called
                // only for a non-2xx status.
                if (response.isSuccessful) {
                    var model = response.body()
                    if (model != null) {
                        view.onSetPasswordSuccess()
                        return
                    }
                } else {
                    view.onSetPasswordFail()
                }
            }
        })

    }

    /**
     * Unlike the other login paths, this one sends no reportLoginLog. It only forwards a non-null
     * successful body to onLoginSuccess.
     */
    fun loginWithOperatorToken(operatorsTokne: String) {
        val call: Call<LoginModel> = HttpManager.initWithBaseUrl(
            context,
            ServerConfig.authCenterUrl
        ).loginByOperator(operatorsTokne)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<LoginModel>() {
            override fun onFailure(call: Call<LoginModel>, t: Throwable) {
                view.onLoginFail()
            }

            override fun onResponse(
                call: Call<LoginModel>,
                response: Response<LoginModel>
            ) {
                if (response.isSuccessful) {
                    var model = response.body()
                    if (model != null) {
                        view.onLoginSuccess(model)
                        return
                    }
                }
                view.onLoginFail()
            }
        })
    }

    fun loginWithPhonePassword(phone: String, password: String){
        // The client comes from initWithContract rather than an explicit base URL, and login
        // receives an empty string as its third argument.
        val call: Call<LoginModel> = HttpManager.initWithContract(
            context
        ).login(phone, password, "")
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<LoginModel>() {

            override fun onFailure(call: Call<LoginModel>, t: Throwable) {
                view.onLoginFail()
            }

            override fun onResponse(
                call: Call<LoginModel>,
                response: Response<LoginModel>
            ) {
                if (response.isSuccessful) {
                    var model = response.body()
                    if (model != null) {
                        view.onLoginSuccess(model)
                        var loginUserType = ""
                        var remark = ""
                        var userId = ""
                        try {
                            val result: String
                            if (model.code == ServerConfig.successCode) {
                                result = "1"
                                loginUserType = model?.data?.loginRoleList!![0].loginUserType!!.name
                                userId = model.data?.loginRoleList!![0].userId
                            } else {
                                result = "0"
                                remark = model.msg
                            }
                            reportLoginLog(phone, result, loginUserType, userId, remark)
                        } catch (e: Exception) {
                        }
                        return
                    }
                }
                view.onLoginFail()
            }
        })
    }

    /**
     * Sends the outcome of a login attempt to the server; the reply is ignored.
     */
    fun reportLoginLog(loginName: String, loginState: String, loginUserType: String, userId: String, remark: String) {
        // The report goes to ServerConfig.controlUrl with the context as the first saveLoginLog
        // argument. The call is enqueued without being passed to addCall.
        val call: Call<BaseModel> = HttpManager.initWithBaseUrl(
            context,
            ServerConfig.controlUrl
        ).saveLoginLog(context, loginName, loginState, loginUserType, userId, remark)
        call.enqueue(LoginLogCallback())
    }

}
