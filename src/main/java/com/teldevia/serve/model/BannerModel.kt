/*
 * Holds a nullable list of Banner entries. Every field is a String that defaults to empty,
 * including sort and createDate, so any numeric or date use of them means parsing the string
 * first.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import java.util.ArrayList

class BannerModel : BaseModel() {
    var data: ArrayList<Banner>? = null

    class Banner {
        var id: String = ""
        var imgTitle: String = ""
        var bannerPicurl: String = ""
        var clickUrl: String = ""
        var version: String = ""
        var column: String = ""
        var sort: String = ""
        var state: String = ""
        var type: String = ""
        var createDate: String = ""
        var target: String = ""
    }
}
