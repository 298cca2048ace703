/*
 * Wraps login state in nullable data: an optional array of LoginUserType entries plus driver and
 * status fields held as strings defaulting to empty.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.LoginUserType

class UserStateModel : BaseModel() {
    var data: UserState? = null

    class UserState {
        var loginUserTypes: Array<LoginUserType>? = null
        var driverCarState: String = ""
        var driverState: String = ""
        var driverType: String = ""
        var shenheliyou: String = ""//审核理由
    }
}
