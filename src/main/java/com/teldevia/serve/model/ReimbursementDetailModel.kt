/*
 * A Serializable response wrapping one ReimbursementOrder in data, which is null until set.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.ReimbursementOrder
import java.io.Serializable

class ReimbursementDetailModel :BaseModel(), Serializable{

    var data: ReimbursementOrder? = null


}
