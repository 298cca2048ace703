/*
 * Drives a driver registration flow over Retrofit. It loads the user's existing material and the
 * rental business types, requests an SMS code for a phone and image code, registers a phone with a
 * validation code and name, and submits the driver's identity and licence details. Every request
 * is registered through the inherited addCall and then enqueued, and onCancel passes to cancelAll
 * on that same CallManager. Each response reaches the RegisterCallback view as exactly one success
 * or one fail call. The code imposes no order between these methods, so any sequence between them
 * is left to the caller.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.RegisterCallback
import com.teldevia.serve.callback.ServiceFormCallback
import com.teldevia.serve.model.CarRentalBizTypeModel
import com.teldevia.serve.model.RegisterModel
import com.teldevia.serve.model.SmsCodeModel
import com.teldevia.serve.model.UserMaterialModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback

class DriverRegisterPresenter(val view : RegisterCallback, private val mContext: Context) : CallManager(),
    ServiceFormCallback {
    override fun clearForm() {
        // Fetches the user's material. A 2xx response with a non-null body goes to
        // onGetUserMaterialSuccess, and a non-2xx status or a null body goes to
        // onGetUserMaterialFail.
        with(HttpManager.initWithContract(mContext).getUserMaterial()) {
            addCall(this)
            enqueue(object : NetworkErrorCallback<UserMaterialModel>() {
                override fun onResponse(call: retrofit2.Call<UserMaterialModel>, response: retrofit2.Response<UserMaterialModel>) {
                    if(response.isSuccessful){
                        response.body()?.let {
                            view.onGetUserMaterialSuccess(it)
                            // Because let is inline, this return exits onResponse, so only one of
                            // the two view methods runs per response.
                            return
                        }
                    }
                    view.onGetUserMaterialFail()
                }
            })
        }
    }

    override fun resetForm() {
        // Loads the rental business types, using the same success and fail split as clearForm.
        with(HttpManager.initWithContract(mContext).getRentalBizTypes()) {
            addCall(this)
            enqueue(object : NetworkErrorCallback<CarRentalBizTypeModel>() {
                override fun onResponse(call: retrofit2.Call<CarRentalBizTypeModel>, response: retrofit2.Response<CarRentalBizTypeModel>) {
                    if(response.isSuccessful){
                        response.body()?.let {
                            view.onGetCarRentalBizTypeSuccess(it)
                            return
                        }
                    }
                    view.onGetCarRentalBizTypeFail()
                }
            })
        }
    }

    override fun submitServiceForm(
        componyId: String,
        idCard: String,
        idCardBeginTime: String,
        idCardEndTime: String,
        idCardPicUp: String,
        idCardPicDown: String,
        driverCardPicUp: String,
        driverCardPicDown: String,
        firstClaimTme: String,
        driverStartDate: String,
        driverEndDate: String,
        driverType: String
    ) {
        // The twelve strings go to submitDriverInfo positionally, in the same order as this
        // method's parameters. All of them are String, so swapping two would still compile, which
        // means both lists must be kept aligned by hand.
        with(
            HttpManager.initWithContract(mContext).submitDriverInfo(
                componyId,
                idCard,
                idCardBeginTime,
                idCardEndTime,
                idCardPicUp,
                idCardPicDown,
                driverCardPicUp,
                driverCardPicDown,
                firstClaimTme,
                driverStartDate,
                driverEndDate,
                driverType
            )
        ) {
            addCall(this)
            enqueue(object : NetworkErrorCallback<BaseModel>() {
                override fun onResponse(call: retrofit2.Call<BaseModel>, response: retrofit2.Response<BaseModel>) {
                    if(response.isSuccessful){
                        response.body()?.let {
                            view.onSubmitUserDataSuccess(it)
                            return
                        }
                    }
                    // Reached for a non-2xx status or a null body, the view method here is
                    // onSubmitUserDateFail rather than a Data-named one.
                    view.onSubmitUserDateFail()
                }
            })
        }
    }

    override fun submitAddress(
        phone: String,
        validateCode: String, name: String, validateMsgId: String
    ) {
        // register takes validateMsgId before name, which is not the order of this method's own
        // parameters. All four are Strings, so a mismatch here would compile without complaint.
        with(HttpManager.initWithContract(mContext).register(phone, validateCode, validateMsgId, name)) {
            addCall(this)
            enqueue(object : NetworkErrorCallback<RegisterModel>() {
                override fun onResponse(call: retrofit2.Call<RegisterModel>, response: retrofit2.Response<RegisterModel>) {
                    if(response.isSuccessful){
                        response.body()?.let {
                            view.onRegisterSuccess(it)
                            return
                        }
                    }
                    view.onRegisterFail()
                }
            })
        }
    }

    /**
     * Passes cancellation to the inherited CallManager, the same object each request in this
     * presenter was handed to through addCall.
     */
    override fun onCancel() {
        cancelAll()
    }

    override fun saveCredentials(phone: String, imgCode: String) {
        // Requests an SMS validation code for the phone, sending the image code along, and the
        // result arrives as an SmsCodeModel.
        with(HttpManager.initWithContract(mContext).getSmsCode(phone, imgCode)) {
            addCall(this)
            enqueue(object : NetworkErrorCallback<SmsCodeModel>() {
                override fun onResponse(call: retrofit2.Call<SmsCodeModel>, response: retrofit2.Response<SmsCodeModel>) {
                    if(response.isSuccessful){
                        response.body()?.let {
                            view.onGetValidateCodeSuccess(it)
                            return
                        }
                    }
                    view.onGetValidateCodeFail()
                }
            })
        }
    }

}
