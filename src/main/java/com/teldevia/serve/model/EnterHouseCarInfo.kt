/*
 * Holds one CarTransferLogResponse, or null, as the data of a BaseModel subclass.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CarTransferLogResponse

//入库返回
class EnterHouseCarInfo : BaseModel() {
    var data: CarTransferLogResponse? = null
}
