/*
 * Reports the start of a driver task and uploads its photos for an UploadResultCallback view,
 * implementing SubmitListCallback. submitInfo and showTitle each build a Retrofit call from
 * HttpManager.initWithContract(context), register it with addCall and enqueue it. A body from a
 * successful response goes to the view, and a response that is not successful calls onError with
 * an empty string. showList runs uploads in a FixedThreadPoolUtils task, with one RxJava stream
 * per path observed on the Android main thread.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.SubmitListCallback
import com.teldevia.serve.callback.UploadResultCallback
import com.teldevia.serve.erp.bean.NormalBean
import com.teldevia.serve.model.BeginTaskInfoModel
import com.teldevia.serve.model.UploadModel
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

class TaskPresenter(val view: UploadResultCallback,
                    val context: Context) : CallManager(), SubmitListCallback {

    /**
     * All six values, including the imageUrl list, go to reportStartMileage as given. On success
     * the view gets a NormalBean.
     */
    override fun submitInfo(driverTaskId: String, kilomiter: String, beginAddress: String, beginLngLat: String, imageUrl: ArrayList<String>, fromId: String) {
        val call = HttpManager.initWithContract(context).reportStartMileage(driverTaskId, kilomiter, beginAddress, beginLngLat, imageUrl, fromId)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<NormalBean>() {
            override fun onResponse(call: Call<NormalBean?>, response: Response<NormalBean?>) {
                if (response.isSuccessful) {
                    response.body()?.run {
                        view.onSucess(this)
                        return
                    }
                } else {
                    view.onError("")
                }
            }
        })
    }

    /**
     * Loads the start-of-task info for orderNo through getBeginTask and passes the
     * BeginTaskInfoModel to onGetBeginTaskDataSucess.
     */
    override fun showTitle(orderNo: String) {
        val call = HttpManager.initWithContract(context).getBeginTask(orderNo)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BeginTaskInfoModel>() {
            override fun onResponse(call: Call<BeginTaskInfoModel?>, response: Response<BeginTaskInfoModel?>) {
                if (response.isSuccessful) {
                    response.body()?.run {
                        view.onGetBeginTaskDataSucess(this)
                        return
                    }
                } else {
                    view.onError("");
                }
            }
        })
    }

    override fun showList(requestCode: Int, path: ArrayList<String>) {
        // An empty list stops here without queuing a pool task, so the view gets no callback.
        if (path.size > 0) {
            FixedThreadPoolUtils.getInstance().addTask(object : Runnable {
                override fun run() {
                    // Each index gets its own emitter and subscription. With two paths there are
                    // two uploads and up to two onUploadSuccess calls, both with the same
                    // requestCode.
                    for (item in 0 until path.size) {
                        // one upload per file; the emitter reports its progress
                        UploadProgressEmitter().let {
                            // The same emitter goes to both Observable.create and uploadFileWithCallback,
                            // so this stream and the upload it tracks share one instance.
                            io.reactivex.Observable.merge(io.reactivex.Observable.create(it),
                                    HttpManager
                                            .initWithContract(context)
                                            .uploadFileWithCallback(path[item], it)
                            )
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(object : ProgressObserver<Any>() {
                                        // Only UploadModel values reach the view; any other value
                                        // on the merged stream is dropped here.
                                        override fun onSuccess(response: Any?) {
                                            when (response) {
                                                is UploadModel -> {
                                                    view.onUploadSuccess(response, requestCode)
                                                }
                                            }
                                        }

                                        // Only defers to the superclass; progress is not passed on
                                        // to the view.
                                        override fun onProgress(percent: String?, TAG: String?) {
                                            super.onProgress(percent, TAG)
                                        }


                                        // A failing file shows a short toast and calls
                                        // onUploadFail for that file alone. The subscriptions for
                                        // the other paths are unaffected.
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

}
