/*
 * A response whose data, null by default, wraps a MessageID.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class SmsCodeModel : BaseModel() {

    /**
     * {"code":0,"message":null,"param":null,"data":{"msgId":"a30904eba6de4ec6aaf1a8e1ae8af995"}}
     */


    var data: MessageID? = null

    /**
     * MessageID holds a single msgId string, which stays empty unless it is set.
     */
    class MessageID {
        /**
         * msgId : a30904eba6de4ec6aaf1a8e1ae8af995
         */
        var msgId: String = ""
    }
}
