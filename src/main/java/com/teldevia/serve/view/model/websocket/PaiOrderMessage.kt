/*
 * BaseMessage header plus a nullable body carrying title, text content and order number.
 */
package com.teldevia.serve.view.model.websocket

/**
 * 派单
 */
class PaiOrderMessage : BaseMessage() {

    var body:PaiOrderBody? = null

    class PaiOrderBody {
        var messageContent = ""
        var title = ""
        var orderNo = ""
    }
}
