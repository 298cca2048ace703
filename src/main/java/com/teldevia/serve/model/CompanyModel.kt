/*
 * BaseModel subclass whose data is a nullable array of Company entries.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Company

class CompanyModel : BaseModel() {
    var data: Array<Company>? = null
}
