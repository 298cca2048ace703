/*
 * Response wrapper whose only declared field is a nullable Info payload.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class NextOrderDriverInfoModel : BaseModel() {

    var data: Info? = null

}
