/*
 * Backs a car details form: it loads the current car and the color list, uploads pictures and
 * submits the car, each as one enqueued request whose result goes to the PicCallback view. Every
 * method has the same shape: build the call from HttpManager.initWithContract, register it with
 * addCall, then treat a 2xx response with a non-null body as success and anything else as the
 * matching failure callback. model.code in the body is never checked here, so a body carrying an
 * error code still reaches the success callback.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.PicCallback
import com.teldevia.serve.callback.SubmitCallback
import com.teldevia.serve.model.CarColorModel
import com.teldevia.serve.model.CarDetailModel
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

/**
 * 车辆信息
 */
class CarInfoPresenter(private val view: PicCallback,
                       private val context: Context) :CallManager(), SubmitCallback {

    /**
     * Issues getCarDetail and reports only through onGetCarDetailSuccess or onGetCarDetailFail; no
     * loading state is shown or hidden here.
     */
    override fun showLoading() {
        val call = HttpManager.initWithContract(context).getCarDetail()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CarDetailModel>() {
            override fun onResponse(call: Call<CarDetailModel>, response: Response<CarDetailModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().onGetCarDetailSuccess(model)
                        return
                    }
                }
                getView().onGetCarDetailFail()
            }
        })
    }

    /**
     * Loads the car color list. Like showLoading, it changes no loading state itself.
     */
    override fun hideLoading() {
        val call = HttpManager.initWithContract(context).getCarColors()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CarColorModel>() {
            override fun onResponse(call: Call<CarColorModel>, response: Response<CarColorModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().onGetCarColorsSuccess(model)
                        return
                    }
                }
                getView().onGetCarColorsFail()
            }
        })
    }

    /**
     * requestCode is not sent to the server. It is echoed back to onUploadSuccess so the view can
     * tell which of several uploads finished.
     */
    override fun showMessage(requestCode: Int, path: String) {
        //上传图片
        val call = HttpManager.initWithContract(context).uploadFile(path)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<UploadModel>() {
            override fun onResponse(call: Call<UploadModel>, response: Response<UploadModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().onUploadSuccess(model,requestCode)
                        return
                    }
                }
                getView().onUploadFail()
            }
        })
    }

    /**
     * Uploads path with a type value and answers through getPicSucess. On failure it shares
     * onUploadFail with showMessage, so the view cannot tell the two apart by the callback alone.
     */
    override fun setPair(path: String, type: String) {
        val call = HttpManager.initWithContract(context).uploadPicture(path, type)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<PicInfoModel>() {
            override fun onResponse(call: Call<PicInfoModel>, response: Response<PicInfoModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().getPicSucess(model)
                        return
                    }
                }
                getView().onUploadFail()
            }
        })
    }

    /**
     * Sends all car fields and the three image arrays unchanged in one addCar request, and a null
     * id is passed through as is. The view gets the BaseModel on success, or onBindCarFail on a
     * non-2xx or empty response.
     */
    override fun submitForm(id:String?,carNumber:String, carModelId:String, carColor:String,
                            carSource:String, frameNumber:String, engineId:String,
                            carImage: Array<String>, derverLicenseImage: Array<String>, insuranceImage: Array<String>) {
        val call = HttpManager.initWithContract(context).addCar(id, carNumber, carModelId, carColor, carSource, frameNumber, engineId, carImage, derverLicenseImage, insuranceImage)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().onBindCarSuccess(model)
                        return
                    }
                }
                getView().onBindCarFail()
            }
        })
    }

    fun getView() = view
}
