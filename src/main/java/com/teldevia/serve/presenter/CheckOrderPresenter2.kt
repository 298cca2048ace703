/*
 * Loads and submits check-order data for a CheckOrderDetailCallback view and uploads images for
 * it. The three Retrofit methods share one shape: build a call from
 * HttpManager.initWithContract(context), register it with addCall, enqueue it, then pass the body
 * to a success method on the view or call the matching fail method. uploadImages instead runs in a
 * FixedThreadPoolUtils task and starts one RxJava stream per path, with results delivered on the
 * Android main thread. No state is held beyond the view and context given to the constructor.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.CheckOrderDetailCallback
import com.teldevia.serve.model.CheckOrderDateModel
import com.teldevia.serve.model.CheckOrderDetailModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.upload.UploadProgressEmitter
import com.teldevia.serve.upload.body.ProgressObserver
import com.teldevia.serve.view.utils.FixedThreadPoolUtils
import com.teldevia.serve.view.utils.ToastUtil
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Response

class CheckOrderPresenter2(val view: CheckOrderDetailCallback,
                           val context: Context) : CallManager() {
    fun getOrderDetail(id: String) {
        val call = HttpManager.initWithContract(context).getCheckOrderDetail(id)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CheckOrderDetailModel>() {
            override fun onResponse(call: Call<CheckOrderDetailModel?>, response: Response<CheckOrderDetailModel?>) {
                if (response.isSuccessful) {
                    // run is inline, so this return leaves onResponse. The fail callback runs only
                    // when isSuccessful is false or body() is null.
                    response.body()?.run {
                        view.onGetOrderDetailSucess(this)
                        return
                    }
                }
                view.onGetOrderDetailFail()
            }
        })
    }

    fun getCheckOrderDateTime(orderNo: String) {
        val call = HttpManager.initWithContract(context).getCheckOrderDates(orderNo)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CheckOrderDateModel>() {
            override fun onResponse(call: Call<CheckOrderDateModel?>, response: Response<CheckOrderDateModel?>) {
                if (response.isSuccessful) {
                    response.body()?.run {
                        view.onGetCheckOrderDateTimeSuccess(this)
                        return
                    }
                }
                view.onGetCheckOrderDateTimeFail()
            }
        })
    }

    /**
     * The whole request goes to submitRentCheck as one String. On success the view gets a plain
     * BaseModel rather than a check-order model.
     */
    fun addCheckOrder(rentCheckRequest: String) {
        val call = HttpManager.initWithContract(context).submitRentCheck(rentCheckRequest)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel?>, response: Response<BaseModel?>) {
                if (response.isSuccessful) {
                    response.body()?.run {
                        view.onAddCheckOrderSuccess(this)
                        return
                    }
                }
                view.onAddCheckOrderFail()
            }
        })
    }


    /**
     * Each file uploads on its own, with its own emitter and subscription. Three paths give three
     * streams and up to three onUploadSuccess calls, each with the same requestCode. An empty list
     * still queues a task, but its loop runs zero times and the view hears nothing. The pool
     * thread only sets up the subscriptions; subscribeOn moves the upload work onto Schedulers.io.
     */
    fun uploadImages(requestCode: Int, path: ArrayList<String>) {
        FixedThreadPoolUtils.getInstance().addTask(object : Runnable {
            override fun run() {
                // The range is fixed from path.size when the loop starts, and each pass reads
                // path[item] by index.
                for (item in 0 until path.size) {
                    // one upload per file; the emitter reports its progress
                    UploadProgressEmitter().let {
                        // One emitter is shared by Observable.create and uploadFileWithCallback, so this
                        // stream follows that file's upload.
                        io.reactivex.Observable.merge(io.reactivex.Observable.create(it),
                                HttpManager
                                        .initWithContract(context)
                                        .uploadFileWithCallback(path[item], it)
                        )
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(object : ProgressObserver<Any>() {
                                    // The merged stream can carry the emitter's progress values as
                                    // well as the upload result. Only an UploadModel reaches the
                                    // view, tagged with the requestCode given to uploadImages.
                                    override fun onSuccess(response: Any?) {
                                        when (response) {
                                            is UploadModel -> {
                                                view.onUploadSuccess(response, requestCode)
                                            }
                                        }
                                    }

                                    // Only defers to the superclass; progress is not passed on to
                                    // the view.
                                    override fun onProgress(percent: String?, TAG: String?) {
                                        super.onProgress(percent, TAG)
                                    }


                                    // A failure on one file's stream shows a short toast and calls
                                    // onUploadFail once for that file. Streams for the other paths
                                    // are separate subscriptions and keep running.
                                    override fun onError(e: Throwable) {
                                        super.onError(e)
                                        ToastUtil.showShortToast("网络连接失败，请检查网络", context)
                                        view.onUploadFail()
                                    }
                                })
                    }

                }
            }
        })
    }

}
