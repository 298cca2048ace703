/*
 * Serializable order record without a BaseMessage header; all seven fields are strings, empty by
 * default.
 */
package com.teldevia.serve.view.model.websocket

import java.io.Serializable

class RobOrderMessage : Serializable {

    var orderNo=""
    var bizType =""
    var useTime =""
    var startAddr =""
    var endAddr =""
    var carType =""
    var price =""
}
