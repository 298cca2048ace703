/*
 * Uploads files for a PicUploadCallback view in two ways. showPair sends a picture and a type
 * string through uploadPicture and gets back a PicInfoModel. showCode sends a file through
 * uploadFile and returns the UploadModel with the caller's request code. Both methods register
 * their call with addCall and enqueue it; a successful status with a non-null body goes to the
 * view, and any other response goes to the matching error method.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.PicUploadCallback
import com.teldevia.serve.callback.ResultCallback
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

class UploadPresenter(val view: PicUploadCallback, private val context: Context):CallManager(),
    ResultCallback {
    /**
     * path and type go unchanged to uploadPicture. getPicError carries no detail, so the view
     * cannot tell a failed status from an empty body.
     */
    override fun showPair(path: String, type: String) {
            val call = HttpManager.initWithContract(context).uploadPicture(path, type)
            addCall(call)
            call.enqueue(object : NetworkErrorCallback<PicInfoModel>() {
                override fun onResponse(call: Call<PicInfoModel>, response: Response<PicInfoModel>) {
                    if(response.isSuccessful()) {
                        response.body()?.let {
                            view.getPicSucess(it)
                            return
                        }
                    }
                    view.getPicError()
                }
            })

    }

    /**
     * This is the same uploadFile request as ServiceOrderPresenter.upload. requestCode stays local
     * and comes back only through onUploadSuccess; onUploadFail does not receive it.
     */
    override fun showCode(requestCode: Int, path: String) {
            val call = HttpManager.initWithContract(context).uploadFile( path)
            addCall(call)
            call.enqueue(object : NetworkErrorCallback<UploadModel>() {
                override fun onResponse(call: Call<UploadModel>, response: Response<UploadModel>) {
                    if(response.isSuccessful()) {
                        response.body()?.let {
                            view.onUploadSuccess(it, requestCode)
                            return
                        }
                    }
                    view.onUploadFail()
                }
            })
    }
}
