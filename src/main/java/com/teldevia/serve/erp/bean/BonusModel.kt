/*
 * Wraps a single balance string in a read-only, nullable data field.
 */
package com.teldevia.serve.erp.bean

import com.teldevia.serve.model.base.BaseModel

class BonusModel: BaseModel(){

    val data: BonusBean? = null

    class BonusBean {
        var balance =""
    }

}
