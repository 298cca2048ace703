/*
 * Wraps a ToChatBean from the chat bean package as the payload.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.myIm.bean.ToChatBean

class ChatCarInfoModel : BaseModel() {
    var data: ToChatBean? = null
}
