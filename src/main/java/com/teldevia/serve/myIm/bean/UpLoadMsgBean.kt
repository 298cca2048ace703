package com.teldevia.serve.myIm.bean

/**
 * A sent message as saved on the ERP server (imChatMsg/saveMsg).
 */
class UpLoadMsgBean {
    var id: String = ""
    var msgId: String = ""
    var receiverId: String = ""
    var senderId: String = ""
    var type: String = ""
    var body: MsgBody? = null
    var sendTime: String? = null
}
