/*
 * Holds an upload's string list in data, null until set, plus a TAG.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

import java.util.ArrayList

class UploadModel : BaseModel() {

    var TAG: String? = null

    var data: ArrayList<String>? = null
}
