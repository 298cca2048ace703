/*
 * Handles the messaging SDK's send result for one chat message. A nonzero status marks the message
 * FAILED, while zero marks it SENT and uploads a copy through the activity's view model. In both
 * cases the adapter row at the stored position is redrawn.
 */
package com.teldevia.serve.myIm

import cn.jpush.im.android.api.model.Message
import cn.jpush.im.api.BasicCallback
import com.teldevia.serve.myIm.bean.MsgSendStatus
import com.teldevia.serve.myIm.bean.MyMessage
import com.teldevia.serve.myIm.bean.UpLoadMsgBean

class SendJiMessageCallback(
    private val activity: ChatActivity,
    private val bean: MyMessage,
    private val userName: String,
    private val msg: Message,
    private val position: Int
) :
    BasicCallback() {
    override fun gotResult(status: Int, desc: String) {
        //更新发送状态
        if (status != 0) {
            bean.sentStatus = MsgSendStatus.FAILED
        } else {
            bean.sentStatus = MsgSendStatus.SENT
            val upLoadMsgBean = UpLoadMsgBean()
            upLoadMsgBean.receiverId = userName
            upLoadMsgBean.senderId = activity.sendId
            // msgId is the SDK message's numeric id, converted to text.
            upLoadMsgBean.msgId = msg.id.toString()
            upLoadMsgBean.type = bean.numType.toString()
            upLoadMsgBean.body = bean.body
            upLoadMsgBean.sendTime = bean.sendTime
            activity.erpMainViewModel?.uploadMsg(upLoadMsgBean)
        }
        activity.mAdapter!!.notifyItemChanged(position)
    }
}
