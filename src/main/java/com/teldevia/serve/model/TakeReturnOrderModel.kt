/*
 * Holds a list of vehicle pickup and return records, each with mileage, GPS number, fuel level,
 * condition options, condition photos and fee amounts.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.PictureItem
import java.io.Serializable

/**
 *
 * @ClassName:      取车和还车单
 */
class TakeReturnOrderModel : BaseModel(), Serializable{

  var data: List<TakeReturnOrderData>? = null

  /**
   * Serializing this also needs every OptionItem and PictureItem in its arrays to be Serializable.
   */
  class TakeReturnOrderData : Serializable {
    //公里数
    var fetchKilometreNum = 0
    //GPS 单号
    var gpsNumber = 0
    //剩余油量
    var remainOil = 0F
    //车况数据
    var rentCodeOptionDispatchRequests: Array<OptionItem>? = null
    //车况图片
    var rentDispacthImageRequestList: Array<PictureItem>? = null
    var returnKilometreNum = 0 //还车公里数

    var remark: String = ""
    //还车：车损单 使用
    var type: String = ""

    var id: String = ""
    var otherPrice: String = ""
    var carWashPrice: String = ""
    var carDamagePrice: String = ""
  }
}
