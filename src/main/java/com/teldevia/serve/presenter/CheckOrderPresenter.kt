/*
 * Backs a check-order screen by fetching the check-order dates for an order number, submitting a
 * rent-check request string, and uploading a batch of local files, with every outcome reported to
 * the CheckOrderSubmitCallback view. The two Retrofit requests are registered with the inherited
 * CallManager through addCall before being enqueued. Each request turns a 2xx response with a body
 * into the view's success method and anything else into its fail method. Uploads use one RxJava
 * stream per file, started from a pool task and delivered on the main thread.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.PhotoCallback
import com.teldevia.serve.callback.CheckOrderSubmitCallback
import com.teldevia.serve.model.CheckOrderDateModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.upload.UploadProgressEmitter
import com.teldevia.serve.upload.body.ProgressObserver
import com.teldevia.serve.view.utils.FixedThreadPoolUtils
import com.teldevia.serve.view.utils.ToastUtil

class CheckOrderPresenter(val view : CheckOrderSubmitCallback, val mContext: Context) : CallManager(),
    PhotoCallback {
    override fun showPhoto(orderNo: String) {
        // HttpManager is looked up per request with mContext, and with() makes the resulting Call
        // the receiver, so addCall(this) and enqueue act on that same call.
        with(HttpManager.initWithContract(mContext).getCheckOrderDates(orderNo)){
            addCall(this)
            enqueue(object : NetworkErrorCallback<CheckOrderDateModel>() {
                override fun onResponse(call: retrofit2.Call<CheckOrderDateModel>, response: retrofit2.Response<CheckOrderDateModel>) {
                    // Success needs both a 2xx status and a non-null body, so a 200 whose body is
                    // null and a 500 both fall through to onGetCheckOrderDateTimeFail.
                    if(response.isSuccessful){
                        response.body()?.let {
                            view.onGetCheckOrderDateTimeSuccess(it)
                            // Because let is inline, this return leaves onResponse itself, so the
                            // fail call below is skipped.
                            return
                        }
                    }
                    view.onGetCheckOrderDateTimeFail()
                }
            })
        }
    }

    override fun showTitle(rentCheckRequest: String) {
        // Follows the same pattern as showPhoto: the request string goes to submitRentCheck
        // unchanged and a BaseModel comes back.
        with(HttpManager.initWithContract(mContext).submitRentCheck(rentCheckRequest)){
            addCall(this)
            enqueue(object : NetworkErrorCallback<BaseModel>() {
                override fun onResponse(call: retrofit2.Call<BaseModel>, response: retrofit2.Response<BaseModel>) {
                    if(response.isSuccessful){
                        response.body()?.let {
                            view.onAddCheckOrderSuccess(it)
                            return
                        }
                    }
                    view.onAddCheckOrderFail()
                }
            })
        }
    }

    override fun showPhotos(requestCode: Int, path: ArrayList<String>) {
        // The loop runs as a pool task, so this method returns at once, and an empty path list
        // subscribes nothing and the view hears nothing.
        FixedThreadPoolUtils.getInstance().addTask {
            for (i in path.indices) {
                // Each file gets its own emitter, handed both to Observable.create and to
                // uploadFileWithCallback, so that file's progress and upload result share one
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
                            // Only UploadModel values reach the view, tagged with requestCode
                            // rather than the file index. For three paths the view can get up to
                            // three onUploadSuccess calls with the same code, in whatever order
                            // the uploads finish.
                            if (t is UploadModel) {
                                view.onUploadSuccess(t, requestCode)
                            }
                        }

                        override fun onError(e: Throwable) {
                            // A failing file shows a toast with a fixed message and calls
                            // onUploadFail for that file only, while the other files' streams
                            // carry on.
                            super.onError(e)
                            ToastUtil.showShortToast("网络连接失败，请检查网络", mContext)
                            view.onUploadFail()
                        }
                    })
            }
        }
    }
}
