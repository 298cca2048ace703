/*
 * Sends driver profile data and picture uploads through HttpManager's service and reports each
 * result to the PicInfoCallback view. Both methods build a Retrofit call, register it with
 * addCall, then enqueue it. A 2xx response with a body goes to the success callback, and any other
 * response goes to the failure one. Transport failures go to NetworkErrorCallback's onFailure,
 * which is not overridden here.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.PicInfoCallback
import com.teldevia.serve.callback.ProfileFormCallback
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class DriverInfoPresenter(val view: PicInfoCallback, private val mContext: Context) : CallManager(),
    ProfileFormCallback {
    override fun submitProfile(
        componyId: String, idCard: String, idCardBeginTime: String, idCardEndTime: String,
        idCardPicUp: String, idCardPicDown: String, driverCardPicUp: String,
        driverCardPicDown: String, firstClaimTme: String, driverStartDate: String,
        driverEndDate: String, driverType: String
    ) {
        // Twelve strings are forwarded by position, so their order must match the parameter order
        // of submitDriverInfo; a swap still compiles.
        val obj = HttpManager.initWithContract(mContext)
            .submitDriverInfo(
                componyId, idCard, idCardBeginTime, idCardEndTime, idCardPicUp,
                idCardPicDown, driverCardPicUp, driverCardPicDown, firstClaimTme,
                driverStartDate, driverEndDate, driverType
            )
        addCall(obj)

        obj.enqueue(object : NetworkErrorCallback<BaseModel>() {
            override fun onResponse(
                call: Call<BaseModel?>,
                response: Response<BaseModel?>
            ) {
                if (response.isSuccessful) {
                    val body = response.body()
                    // A 2xx with no body counts as a failure. An example is 204 No Content, for
                    // which Retrofit gives a null body.
                    if (null == body) {
                        view.onSubmitUserDateFail()
                    } else {
                        view.onSubmitUserDataSuccess(body)
                    }
                } else {
                    view.onSubmitUserDateFail()
                }
            }
        })
    }

    /**
     * Uploads the picture at path with the given type and hands the returned PicInfoModel to
     * getPicSucess.
     */
    override fun submitPhoneVerification(path: String, type: String) {
        val obj = HttpManager.initWithContract(mContext).uploadPicture(path, type)
        addCall(obj)

        obj.enqueue(object : NetworkErrorCallback<PicInfoModel>() {
            override fun onResponse(
                call: Call<PicInfoModel?>,
                response: Response<PicInfoModel?>
            ) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (null == body) {
                        view.onUploadFail()
                    } else {
                        view.getPicSucess(body)
                    }

                } else {
                    view.onUploadFail()
                }
            }
        })
    }
}
