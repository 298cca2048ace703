/*
 * A response whose data, null by default, holds the usePhone and userName strings.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class RobOrderModel : BaseModel() {

    var data: RobOrderData? = null


    class RobOrderData {
        var usePhone: String = ""
        var userName: String = ""
    }
}
