/*
 * Mutable holder for one chat message; strings default to empty, the body to null.
 */
package com.teldevia.serve.myIm.bean

class ImMessageBean {
    var msgBody: MsgBody? = null
    var id: String = ""
    var receiverId: String = ""
    var senderId: String = ""
    var msgId: String = ""
    var type: String = ""
    var content: String = ""
    var sendTime: String = ""
}
