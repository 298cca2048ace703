/*
 * Serves an order screen by uploading a batch of local files with per-file RxJava streams,
 * submitting a dispatch request given as a JSON string, and loading an order by its number, with
 * results reported to the PaiCheOrderCallback view. The two Retrofit requests are registered with
 * the inherited CallManager through addCall before enqueue. Uploads start from a fixed thread pool
 * task, run on the io scheduler and are delivered on the main thread.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.PaiCheOrderCallback
import com.teldevia.serve.callback.SelectCallback
import com.teldevia.serve.model.AddPaiCheOrderModel
import com.teldevia.serve.model.PaiCheOrderModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.upload.UploadProgressEmitter
import com.teldevia.serve.upload.body.ProgressObserver
import com.teldevia.serve.view.utils.FixedThreadPoolUtils
import com.teldevia.serve.view.utils.ToastUtil

class PaiCheOrderPresenter(val view : PaiCheOrderCallback, val mContext: Context) : CallManager(),
    SelectCallback {
    override fun showList(requestCode: Int, path: ArrayList<String>) {
        // The task only subscribes, so it ends quickly while the uploads proceed on the io
        // scheduler, and an empty path list produces no callback at all.
        FixedThreadPoolUtils.getInstance().addTask {
            for (i in path.indices) {
                // A new emitter per file is shared by Observable.create and
                // uploadFileWithCallback, so each file's progress and result come through its own
                // merged stream.
                val sourceUtils = UploadProgressEmitter()
                // Progress events and the upload result arrive on one merged stream
                io.reactivex.Observable.merge(
                    io.reactivex.Observable.create(sourceUtils),
                    HttpManager.initWithContract(mContext).uploadFileWithCallback(path[i], sourceUtils))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(object : ProgressObserver<Any>() {
                        override fun onProgress(percent: String?, TAG: String?) {
                            super.onProgress(percent, TAG)
                        }

                        override fun onSuccess(t: Any?) {
                            // Items on the merged stream that are not UploadModel are ignored
                            // here. Every uploaded file yields an onUploadSuccess with the same
                            // requestCode, so the code alone does not tell files apart.
                            if (t is UploadModel) {
                                view.onUploadSuccess(t,requestCode)
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // The toast shows the throwable's toString text, and then onUploadFail
                            // is called once for each failed file.
                            ToastUtil.showShortToast(e.toString(),mContext)
                            view.onUploadFail()
                        }
                    })
            }
        }
    }

    override fun showName(rentDispatchRequestJson: String) {
        // The JSON string is sent unchanged. A 2xx response with a body calls
        // onAddPaicheOrderSuccess, and a non-2xx status or a null body calls onAddPaicheOrderFail.
        with(HttpManager.initWithContract(mContext).submitRentDispatch(rentDispatchRequestJson)) {
            addCall(this)
            enqueue(object : NetworkErrorCallback<AddPaiCheOrderModel>() {
                override fun onResponse(call: retrofit2.Call<AddPaiCheOrderModel>?, response: retrofit2.Response<AddPaiCheOrderModel>) {
                    if(response.isSuccessful){
                        response.body()?.let {
                            view.onAddPaicheOrderSuccess(it)
                            return
                        }
                    }
                    view.onAddPaicheOrderFail()
                }
            })
        }
    }

    override fun showCode(orderNo: String) {
        with(HttpManager.initWithContract(mContext).getPaiCheOrder(orderNo)) {
            addCall(this)
            enqueue(object : NetworkErrorCallback<PaiCheOrderModel>() {
                override fun onResponse(call: retrofit2.Call<PaiCheOrderModel>?, response: retrofit2.Response<PaiCheOrderModel>) {
                    if(response.isSuccessful){
                        response.body()?.let {
                            view.onGetPaicheOrderInfoSucess(it)
                            return
                        }
                    }
                    view.onGetPaiCheOrderInfoFail()
                }

                // After the base class handling, a transport failure here also reaches
                // onGetPaiCheOrderInfoFail. The view therefore gets a fail call both when the
                // request cannot complete and when it returns an unusable response.
                override fun onFailure(call: retrofit2.Call<PaiCheOrderModel>, t: Throwable) {
                    super.onFailure(call, t)
                    view.onGetPaiCheOrderInfoFail()
                }
            })
        }
    }
}
