/*
 * A response holding one page of ReimbursementOrder records along with the total, size and current
 * counters.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.ReimbursementOrder

class ReimbursementListModel : BaseModel() {

    var data: ReimbursementListData? = null


    class ReimbursementListData{

        var total: Long = 0
        var size: Int = 0
        var current: Int = 0
        /**
         * This is null, not an empty array, when no records are set.
         */
        var records: Array<ReimbursementOrder>? = null
    }

}
