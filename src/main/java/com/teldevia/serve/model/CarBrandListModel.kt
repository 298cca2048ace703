/*
 * Describes a three-level car catalog. A versioned CarVersion holds CarBrand entries, each
 * CarBrand holds CarModel entries, and each CarModel holds CarBrandDetailModel.CarBrandDetail
 * items.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class CarBrandListModel : BaseModel() {
    var data: CarVersion? = null

    class CarVersion{
        var version: String=""
        var carbrandResposeList: Array<CarBrand>?=null
    }

    class CarBrand {
         /**
          * It has the same name as CarVersion's field but holds CarModel, not CarBrand.
          */
         var carbrandResposeList: Array<CarModel>? = null
         var itemType: Int=0
         var id: String=""
         var brandName: String=""
         var brandLogo: String=""
         var zimu: String=""
    }

    class CarModel {
        var details: Array<CarBrandDetailModel.CarBrandDetail>? = null
        var id: String=""
        var brandName: String=""
    }
}
