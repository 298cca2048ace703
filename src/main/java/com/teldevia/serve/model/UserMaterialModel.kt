/*
 * Wraps a user's submitted material in nullable data, reusing the CarRentalBizType entries from
 * CarRentalBizTypeModel; every other field is a string that defaults to empty.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class UserMaterialModel : BaseModel() {

    var data: UserMaterial? = null

    class UserMaterial {
        /**
         * Null unless assigned, unlike the string fields beside it, which start empty.
         */
        var carRentalBizTypeList: Array<CarRentalBizTypeModel.CarRentalBizType>? = null
        var componyId: String = ""
        var componyName: String = ""
        var idCard: String = ""
        var driverCardStart: String = ""
        var driverCardEnd: String = ""
        var idCardBeginTime: String = ""
        var idCardEndTime: String = ""
        var idCardPicUp: String = ""
        var idCardPicDown: String = ""
        var driverCardPicUp: String = ""
        var driverCardPicDown: String = ""
        var firstClaimTme: String = ""
        var driverType: String = ""
    }

}
