/*
 * Wraps one Info payload. All four of its fields, including the day and kilometer values, are
 * Strings defaulting to empty.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class CheckOrderDateModel : BaseModel() {
    var data: Info? = null

    class Info{
        var ageDate: String = ""
        var dayDuration: String = ""
        var dayKilometer: String = ""
        var checkToken: String = ""
    }
}
