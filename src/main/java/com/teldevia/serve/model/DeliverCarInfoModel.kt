/*
 * BaseModel subclass whose nested data holds one delivery's vehicle transfer info together with
 * nullable arrays of OptionItem and PictureItem entries.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.PictureItem

class DeliverCarInfoModel : BaseModel() {
    var data: DeliverCarData? = null

    class DeliverCarData {
        var homePageCarTransferResponse: CarTransferLogResponse? = null
        var rentCodeOptionDispatchRequests: Array<OptionItem>? = null
        var rentDispacthImageRequestList: Array<PictureItem>? = null
    }
}
