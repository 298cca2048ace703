/*
 * Runs the signature and total-check-order requests for a CollectSignatureCallback view through
 * the TextCallback methods it overrides. Each request method builds a call from
 * HttpManager.initWithContract(context), registers it with addCall and enqueues it. A successful
 * response with a body goes to the view's success method, and anything else goes to the matching
 * fail method. clear calls the inherited cancelAll.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.CollectSignatureCallback
import com.teldevia.serve.callback.TextCallback
import com.teldevia.serve.model.CollectSignatureModel
import com.teldevia.serve.model.TotalCheckOrderDetailModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class SignaturePresenter(val view: CollectSignatureCallback,
                         private val context: Context) : CallManager(), TextCallback {
    /**
     * Uploads the single file at path through the plain uploadFile call, which has no progress
     * stream. requestCode is passed back so the view can tell which upload finished.
     */
    override fun showCode(requestCode: Int, path: String) {
        val call = HttpManager.initWithContract(context).uploadFile(path)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<UploadModel>() {
            override fun onResponse(call: Call<UploadModel>, response: Response<UploadModel>) {
                if (response.isSuccessful) {
                    response.body()?.run {
                        view.onUploadSuccess(this, requestCode)
                        return
                    }
                }
                view.onUploadFail()
            }
        })
    }

    /**
     * Sends id to confirmOrder and reports the outcome through the onSendTotalCheckOrder pair.
     */
    override fun showError(id: String) {
        val call = HttpManager.initWithContract(context).confirmOrder(id)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>() {
            override fun onResponse(call: Call<BaseModel?>?, response: Response<BaseModel?>) {
                // Success needs isSuccessful and a non-null body(); the return inside run skips the
                // fail callback below.
                if (response.isSuccessful) {
                    response.body()?.run {
                        view.onSendTotalCheckOrderSuccess(this)
                        return
                    }
                }
                view.onSendTotalCheckOrderFail()
            }
        })
    }

    override fun clear() {
        cancelAll()
    }

    /**
     * Fetches the total check order detail for id through getTotalCheckOrderDetail.
     */
    override fun showSingle(id: String) {
        val call = HttpManager.initWithContract(context).getTotalCheckOrderDetail(id)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<TotalCheckOrderDetailModel>() {
            override fun onResponse(call: Call<TotalCheckOrderDetailModel?>?, response: Response<TotalCheckOrderDetailModel?>) {
                if (response.isSuccessful) {
                    response.body()?.run {
                        view.onGetTotalCheckOrderDetailSuccess(this)
                        return
                    }
                }
                view.onGetTotalCheckOrderDetailFail()
            }
        })
    }


    /**
     * Goes to confirmSignature, while showPair goes to collectSignature. Both pass imageUrl
     * through even when it is null, and both report to the same onCollectSignatureSucess and
     * onCollectSignatureFail, so the view cannot tell which request answered.
     */
    override fun showOptionalPair(orderNo: String, imageUrl: String?) {
        val call = HttpManager.initWithContract(context).confirmSignature(orderNo, imageUrl)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CollectSignatureModel>() {
            override fun onResponse(call: Call<CollectSignatureModel?>, response: Response<CollectSignatureModel?>) {
                if (response.isSuccessful) {
                    response.body()?.run {
                        view.onCollectSignatureSucess(this)
                        return
                    }
                }
                view.onCollectSignatureFail()
            }
        })
    }

    /**
     * Handled the same way as showOptionalPair; only the endpoint differs.
     */
    override fun showPair(orderNo: String, imageUrl: String?) {
        val call = HttpManager.initWithContract(context).collectSignature(orderNo, imageUrl)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CollectSignatureModel>() {
            override fun onResponse(call: Call<CollectSignatureModel?>, response: Response<CollectSignatureModel?>) {
                if (response.isSuccessful) {
                    response.body()?.run {
                        view.onCollectSignatureSucess(this)
                        return
                    }
                }
                view.onCollectSignatureFail()
            }
        })
    }

}
