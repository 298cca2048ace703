/*
 * Sends car stock-in requests to the server and passes each outcome to an EnterHouseCallback2
 * view. Each single-request method builds a Retrofit call from HttpManager.initWithContract, hands
 * it to the inherited addCall and enqueues it. In onResponse it calls the view's success method
 * only for a 2xx status with a non-null body, and a failure method otherwise. These callbacks
 * override only onResponse, so transport errors go to NetworkErrorCallback's own onFailure and
 * reach no view method here. uploadImages instead starts one RxJava upload per path from a pool
 * thread and reports on the main thread.
 */
package com.teldevia.serve.presenter

import android.content.Context
import android.text.TextUtils
import com.teldevia.serve.callback.EnterHouseCallback2
import com.teldevia.serve.model.AddPaiCheOrderModel
import com.teldevia.serve.model.DeliverCarInfoModel
import com.teldevia.serve.model.EnterHouseCarInfo
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.upload.UploadProgressEmitter
import com.teldevia.serve.upload.body.ProgressObserver
import com.teldevia.serve.view.utils.FixedThreadPoolUtils
import com.teldevia.serve.view.utils.ToastUtil
import retrofit2.Call
import retrofit2.Response

class CarOperationPresenter(view: EnterHouseCallback2,  mContext: Context) : CallManager() {
    val view: EnterHouseCallback2
    val context: Context

    init {
        this.view = view
        this.context = mContext
    }


    /**
     * 上传单张图
     */
    fun uploadImage(requestCode: Int,path: String) {
        val call: Call<UploadModel> = HttpManager.initWithContract(context).uploadFile(path)
        addCall(call)
        // Unlike the submit and load methods, an error status or empty body here ends in
        // onUploadFail rather than onNetWork, and requestCode is returned unchanged alongside the
        // model.
        call.enqueue(object : NetworkErrorCallback<UploadModel>() {
            override fun onResponse(call: Call<UploadModel>, response: Response<UploadModel>) {
                if (response.isSuccessful) {
                    val model: UploadModel? = response.body()
                    if (model != null) {
                        view.onUploadSuccess(model, requestCode)
                        return
                    }
                }
                view.onUploadFail()
            }
        })
    }

    /**
     * 提交入库图片
     */
    fun submitEnterHouseImage(id: String, imageUrl: String) {
        val call: Call<BaseModel> = HttpManager.initWithContract(context).submitTaskImage(id, imageUrl)
        addCall(call)
        // submitEnterHouseImage, submitCarTransfer and submitRentStockIn all report success
        // through onCreatEnterHouseSucess and failure through onNetWork, so the view gets the same
        // callbacks whichever of the three was called.
        call.enqueue(object : NetworkErrorCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                if (response.isSuccessful) {
                    val model: BaseModel? = response.body()
                    if (model != null) {
                        view.onCreatEnterHouseSucess(model)
                        return
                    }
                }
                view.onNetWork()
            }
        })
    }

    /**
     * 入库时上传调拨信息
     */
    fun submitCarTransfer(carTranRequestJson: String) {
        val call: Call<BaseModel> = HttpManager.initWithContract(context).submitCarTransfer(carTranRequestJson)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                if (response.isSuccessful) {
                    val model: BaseModel? = response.body()
                    if (model != null) {
                        view.onCreatEnterHouseSucess(model)
                        return
                    }
                }
                view.onNetWork()
            }
        })
    }

    /**
     * 上传租车入库信息
     */
    fun submitRentStockIn(rentStockInRequestJson: String) {
        // The JSON string is passed through exactly as given, and the reply is parsed as
        // AddPaiCheOrderModel rather than BaseModel.
        val call: Call<AddPaiCheOrderModel> = HttpManager.initWithContract(context).submitStockIn(rentStockInRequestJson)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<AddPaiCheOrderModel>() {
            override fun onResponse(call: Call<AddPaiCheOrderModel>, response: Response<AddPaiCheOrderModel>) {
                if (response.isSuccessful) {
                    val model: AddPaiCheOrderModel? = response.body()
                    if (model != null) {
                        view.onCreatEnterHouseSucess(model)
                        return
                    }
                }
                view.onNetWork()
            }
        })
    }

    /**
     * 获取车辆信息
     */
    fun loadCarInfo(orderNo: String, carId: String) {
        // An empty orderNo selects the lookup by carId; any non-empty orderNo selects the lookup
        // by order number, and carId is then unused. For example, orderNo "" with carId "42" calls
        // getEnterHouseCarInfo("42"), while orderNo "A1" calls getEnterHouseCarInfoByOrder("A1").
        // Both branches report to the same view methods.
        if (TextUtils.isEmpty(orderNo)) {
            val call: Call<EnterHouseCarInfo> = HttpManager.initWithContract(context).getEnterHouseCarInfo(carId)
            addCall(call)
            call.enqueue(object : NetworkErrorCallback<EnterHouseCarInfo>() {
                override fun onResponse(call: Call<EnterHouseCarInfo>, response: Response<EnterHouseCarInfo>) {
                    if (response.isSuccessful) {
                        val model: EnterHouseCarInfo? = response.body()
                        if (model != null) {
                            view.onGetCarInfoSucess(model)
                            return
                        }
                    }
                    view.onNetWork()
                }
            })
        } else {
            val call: Call<EnterHouseCarInfo> = HttpManager.initWithContract(context).getEnterHouseCarInfoByOrder(orderNo)
            addCall(call)
            call.enqueue(object : NetworkErrorCallback<EnterHouseCarInfo>() {
                override fun onResponse(call: Call<EnterHouseCarInfo>, response: Response<EnterHouseCarInfo>) {
                    if (response.isSuccessful) {
                        val model: EnterHouseCarInfo? = response.body()
                        if (model != null) {
                            view.onGetCarInfoSucess(model)
                            return
                        }
                    }
                    view.onNetWork()
                }
            })
        }
    }


    /**
     * 获取交车详情
     */
    fun loadDeliverDetail(id: String) {
        val call: Call<DeliverCarInfoModel> = HttpManager.initWithContract(context).getDeliverCarInfo(id)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<DeliverCarInfoModel>() {
            override fun onResponse(call: Call<DeliverCarInfoModel>, response: Response<DeliverCarInfoModel>) {
                if (response.isSuccessful) {
                    val model: DeliverCarInfoModel? = response.body()
                    if (model != null) {
                        view.onGetDeliverDetailSucess(model)
                        return
                    }
                }
                view.onNetWork()
            }
        })
    }


    /**
     * 上传多张图，带进度
     */
    fun uploadImages(requestCode: Int,path: ArrayList<String> ) {

        // The loop runs on a FixedThreadPoolUtils worker but only builds and subscribes one
        // pipeline per path; the uploads themselves run on Schedulers.io(). The list is read on
        // that worker after this method returns, so changing it afterwards can change what is
        // uploaded. None of these subscriptions are passed to addCall.
        FixedThreadPoolUtils.getInstance().addTask(Runnable {
            for (i in 0 until path.size) {
                val loadOnSubscribe = UploadProgressEmitter()
                // Each path gets a fresh UploadProgressEmitter. It serves both as the source of
                // one merged stream and as the argument to uploadFileWithCallback, so whatever the
                // emitter and the upload produce reaches a single observer on the main thread.
                io.reactivex.Observable.merge(io.reactivex.Observable.create(loadOnSubscribe),
                        HttpManager.initWithContract(context).uploadFileWithCallback(path[i], loadOnSubscribe)
                )
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(object : ProgressObserver<Any>() {

                            override fun onSuccess(t: Any?) {
                                // Only UploadModel values are forwarded, and any other value
                                // reaching onSuccess is ignored. Each image reports separately, so
                                // three paths can yield up to three onUploadSuccess calls with the
                                // same requestCode.
                                when (t) {
                                    is UploadModel -> {
                                        view.onUploadSuccess(t, requestCode)
                                    }
                                }
                            }

                            override fun onProgress(percent: String?, TAG: String?) {
                                super.onProgress(percent, TAG)
                            }

                            override fun onError(e: Throwable) {
                                // An error in one image's stream shows a toast and calls
                                // onUploadFail for that image alone; the other paths have their
                                // own subscriptions.
                                super.onError(e)
                                ToastUtil.showShortToast("网络连接失败，请检查网络",context)
                                view.onUploadFail()
                            }
                        })
            }
        })

    }

}
