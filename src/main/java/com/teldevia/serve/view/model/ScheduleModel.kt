/*
 * Extends BaseModel with a read-only, nullable list of scheduling detail beans; callers must
 * handle null.
 */
package com.teldevia.serve.view.model

import com.teldevia.serve.erp.bean.FindCarSchedulingDetailsBean
import com.teldevia.serve.model.base.BaseModel

class ScheduleModel : BaseModel() {
    private var data: List<FindCarSchedulingDetailsBean>? = null

    fun getData(): List<FindCarSchedulingDetailsBean>? {
        return data
    }
}
