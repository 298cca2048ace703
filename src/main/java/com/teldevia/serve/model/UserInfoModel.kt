/*
 * Wraps a user's profile in nullable data; every profile field, images and state included, is a
 * String defaulting to empty, so unset values read as empty text rather than null.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class UserInfoModel : BaseModel() {

    var data: UserInfo? = null

    class UserInfo {
        var name: String = ""
        var phone: String = ""
        var state: String = ""
        var headPic: String = ""
        var driverCardPicture1: String = ""
        var driverCardPicture2: String = ""
        var cardPhoto1: String = ""
        var cardPhoto2: String = ""
        var sex: String = ""
        var address: String = ""
        var paperLevel: String = ""
        var companyName: String = ""
    }
}
