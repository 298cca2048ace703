/*
 * Runs three separate message requests for a MessageCallback view. Each request is built by
 * HttpManager, registered with the inherited CallManager through addCall and enqueued, so results
 * arrive asynchronously and only through the view's callbacks. loadMessageCenter targets its own
 * base URL, while the other two use the default contract.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.MessageCallback
import com.teldevia.serve.erp.bean.MessageBean
import com.teldevia.serve.model.MessageListModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.presenter.net.ServerConfig
import retrofit2.Call
import retrofit2.Response

class MessagePresenter(val view : MessageCallback, private val mContext: Context):
        CallManager() {

    /**
     * Enqueues readMessage for the given id. Only onResponse is overridden, so transport failures
     * are left to NetworkErrorCallback.
     */
    fun deleteMessage(messageId:String){
        val call = HttpManager.initWithContract(mContext).readMessage(messageId)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BaseModel>(){
            override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                // The result of the deletion is not used
            }
        })
    }

    /**
     * curPage and pageSize go straight to getMessageList with no range checks here.
     */
    fun loadMessageList(curPage: Int, pageSize: Int) {
        val call = HttpManager.initWithContract(mContext).getMessageList(curPage,pageSize)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<MessageListModel>() {
            override fun onResponse(call: Call<MessageListModel>, response: Response<MessageListModel>) {
                // A successful status with a null body calls neither callback, because the else
                // branch covers only error statuses. An error status passes the HTTP reason phrase
                // to onGetMessageListFail.
                if (response.isSuccessful) {
                    response.body()?.let {
                        view.onGetMessageListSuccess(it)
                        return
                    }
                }else {
                    view.onGetMessageListFail(response.message())
                }
            }
        })
    }

    fun loadMessageCenter(current:Int) {
        // The message center is served from its own base URL
        val call = HttpManager.initWithBaseUrl(mContext, ServerConfig.getMessageUrl()).getMessages(current)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<MessageBean>() {
            override fun onResponse(call: Call<MessageBean>, response: Response<MessageBean>) {
                // Uses the same onGetMessageListFail as loadMessageList, so the view gets one
                // failure callback for both lists. A successful status with a null body again
                // reports nothing.
                if (response.isSuccessful) {
                    response.body()?.let {
                        view.onListMessageCenter(it)
                        return
                    }
                }else {
                    view.onGetMessageListFail(response.message())
                }
            }
        })
    }

}
