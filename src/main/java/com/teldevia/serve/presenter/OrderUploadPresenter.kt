/*
 * Handles take and return car orders for a TakeReturnOrderCallback view: it uploads files with
 * progress, uploads a single file, fetches an order by number and submits a take/return JSON. The
 * three Retrofit calls are registered with addCall before enqueue, and each treats a 2xx with a
 * usable body as success. The batch upload uses RxJava instead and reports per file, tagging each
 * result with the caller's requestCode and the file's index in the list.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.ListCallback
import com.teldevia.serve.callback.TakeReturnOrderCallback
import com.teldevia.serve.model.AddPaiCheOrderModel
import com.teldevia.serve.model.TakeReturnOrderModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.upload.UploadProgressEmitter
import com.teldevia.serve.upload.body.ProgressObserver
import com.teldevia.serve.view.utils.FixedThreadPoolUtils
import com.teldevia.serve.view.utils.ToastUtil
import io.reactivex.Observable
import me.jessyan.autosize.utils.LogUtils
import retrofit2.Call
import retrofit2.Response

class OrderUploadPresenter(val view: TakeReturnOrderCallback, val mContext: Context) :
    CallManager(),
    ListCallback {
    /**
     * An empty path list starts no uploads and triggers no callback.
     */
    override fun showList(requestCode: Int, path: ArrayList<String>) {
        // The pool task only builds the subscriptions. subscribeOn moves each upload to the io
        // scheduler, and observeOn delivers every callback on the main thread.
        FixedThreadPoolUtils.getInstance().addTask(object : Runnable {
            override fun run() {
                for (i in path.indices) {
                    // Each file gets a new emitter. The same instance feeds Observable.create and
                    // uploadFileWithCallback, which ties that file's progress stream to its upload
                    // before the two are merged.
                    val loadOnSubscribe = UploadProgressEmitter()
                    val flowable = Observable.create(loadOnSubscribe)
                    Observable.merge(flowable, HttpManager.initWithContract(mContext).uploadFileWithCallback(path[i], loadOnSubscribe)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : ProgressObserver<Any?>() {
                        override fun onSuccess(t: Any?) {
                            // Only UploadModel items count as results. For the third of three
                            // files, the view gets onUploadSuccess(model, requestCode, 2).
                            if (t is UploadModel)
                                view.onUploadSuccess(t, requestCode, i)
                        }

                        override fun onProgress(percent: String?, tag: String?) {
                            super.onProgress(percent, tag)
                            percent?.let {
                                LogUtils.e("进度" + "$i" + percent)
                                view.onUpLoadProgress(percent, i)
                            }
                        }

                        // Each failing file shows its own toast and calls onUploadFail, which
                        // carries no index, so two failed files give two toasts.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            ToastUtil.showShortToast("网络连接失败，请检查网络", mContext)
                            view.onUploadFail()
                        }

                    })
                }
            }

        } )
    }

    /**
     * Fetches the take-return order for orderNo. An empty body or a non-2xx status calls
     * onGetTakeRrturnOrderFail.
     */
    override fun showSubtitle(orderNo: String) {
        val obj = HttpManager
                .initWithContract(mContext)
                .getTakeReturnOrder(orderNo)
        addCall(obj)

        obj.enqueue(object : NetworkErrorCallback<TakeReturnOrderModel>() {
            override fun onResponse(call: Call<TakeReturnOrderModel?>?, response: Response<TakeReturnOrderModel?>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (null == body) {
                        view.onGetTakeRrturnOrderFail()
                    } else {
                        view.onGetTakeRrturnOrderSuccess(body)
                    }
                } else {
                    view.onGetTakeRrturnOrderFail()
                }
            }
        })
    }

    override  fun showTitle(rentTakeReturnCarJson: String) {
        val obj = HttpManager
                .initWithContract(mContext)
                .submitTakeReturnCar(rentTakeReturnCarJson)
        addCall(obj)

        obj.enqueue(
            object : NetworkErrorCallback<AddPaiCheOrderModel>() {
                // Success requires the success code. Another code calls the failure callback only
                // when msg is non-null. A non-2xx response triggers no callback.
                override fun onResponse(call: Call<AddPaiCheOrderModel?>, response: Response<AddPaiCheOrderModel?>) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body?.code != com.teldevia.serve.presenter.net.ServerConfig.successCode ) {
                            body?.msg?.let { view.onQuOrHuanCarFail(it) }
                        } else {
                            view.onQuOrHuanCarSuccess(body)
                        }

                    }
                }
            }
        )

    }

    /**
     * Uploads one file without progress, reports it as index 0 and echoes requestCode.
     */
    override  fun showCode(requestCode: Int, path: String) {
        val obj = HttpManager
                .initWithContract(mContext)
                .uploadFile(path)
        addCall(obj)

        obj.enqueue(object : NetworkErrorCallback<UploadModel>() {
            override fun onResponse(call: Call<UploadModel?>, response: Response<UploadModel?>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (null == body) {
                        view.onUploadFail()
                    } else {
                        view.onUploadSuccess(body, requestCode ,  0)
                    }

                } else {
                    view.onUploadFail()
                }
            }
        })
    }
}
