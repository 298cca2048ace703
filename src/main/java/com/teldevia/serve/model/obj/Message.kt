/*
 * Holds one message record as plain mutable fields, each defaulting to 0, false or an empty
 * string, so none is ever null.
 */
package com.teldevia.serve.model.obj

class Message {

    var id: Long = 0
    var read: Boolean = false
    var createTime: String = ""
    var messageType: String = ""
    var title: String = ""
    var sendTime: String = ""
    var createUserName: String = ""
    var updateTime: String = ""
    var content: String = ""
    var updateUserName: String = ""
    var shortContent: String = ""
    var orderNo: String = ""
    var collectId: String = ""
}
