/*
 * Serializable so it can be put in an Intent; every field starts as an empty string or zero.
 */
package com.teldevia.serve.model

import java.io.Serializable

/**
 * The verified phone and SMS code passed from MsgVerificationActivity to FindPwdActivity.
 */
class SetPasswordBean : Serializable {
    var phone: String = ""
    var msgCode: String = ""
    var msgId: String = ""
    var passwordType: Int = 0
    var loginType: String = ""
}
