/*
 * Describes one order's mileage and time bill: unit prices, estimated and actual totals, road,
 * parking, hotel and meal fees, pickup and return readings, payment flags and a proof image. It
 * also carries lists of extra fees recorded at return, daily mileage and duration checks, vehicle
 * info and condition photos. Every amount is held as a string, so any arithmetic needs parsing
 * first.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.PictureItem
import com.teldevia.serve.model.obj.carInfoRespone

/**
 *
 * @ClassName:      单-里程/时间-预估价格/实际价格明细单
 */
class TotalCheckOrderDetailModel : BaseModel() {

  /**
   * Defaults to null, so readers must check it before use.
   */
  var data: TotalCheckOrderDetail? = null

  /**
   * One extra fee recorded at return, with predicted, paid, total and unit amounts, keyed by a fee
   * code and tied to an order and a driver.
   */
  class RentCollectExtraPriceResponse {
    var id: String = ""
    var createDate: String = ""
    var updateDate: String = ""
    var collectId: String = ""
    var predictPrice: String = ""
    var paymentPrice: String = ""
    var totalPrice: String = ""
    var unitPrice: String = ""
    var feeCode: String = ""
    var orderNo: String = ""
    var plainUserId: String = ""
    var driverId: String = ""
    var remarks: String = ""
    //状态
    var financialProgress: String = ""
    //付款时间
    var invoiceTime: String = ""
    //收款凭证
    var checkPayImg: String = ""
  }

  /**
   * One check entry giving the mileage and duration counted for a given check date.
   */
  class CollectCheckResponse {
    var dayKilometer: String = ""
    var dayDuration: String = ""
    var checkDate: String = ""
  }

  class TotalCheckOrderDetail {
    var state: Int = 0
    var orderNo: String = ""
    var useCarTime: String = ""
    var returnTime: String = ""
    var useCarPlace: String = ""
    var huanAddr: String = ""

    /** 超里程单价 */
    var differKilometrePrice: String = ""

    /** 超时费单价 */
    var differTimeoutPrice: String = ""
    /** 道路交通费 */
    var differRoadPriceSum: String = ""

    /** 超里程实际合计金额 */
    var actualKilometrePrice: String = ""

    /** 超时费实际合计金额 */
    var actualTimeoutPrice: String = ""

    /** 道路交通金额 */
    var actualRoadPriceSum: String = ""

    /** 停车费 */
    var parkingPriceSum: String = ""

    /** 其他费用 */
    var otherPriceSum: String = ""

    /** 酒店 */
    var hotelPrice: String = ""

    /** 餐费 */
    var mealPrice: String = ""

    /** 线下支付 */
    val offlinePriceSum: String = ""

    /**
     * 备注信息
     */
    var remarks: String = ""

    /**
     * 创建时间
     */
    var createDate: String = ""

    /**
     * 款项凭证
     */
    var checkPayImg: String = ""

    //接车里程
    var pickCarKilometer: String = ""

    //还车里程
    var returnCarKilometer: String = ""

    /** 超里程 */
    var kilometerCount: String? = ""

    /** 超时 */
    var durationCount: String? = ""

    /** 合计 */
    var priceSum: String? = ""
    // 是否付款
    var isPay: Boolean = false
    // 是否付款超时
    var isRefundOrPayment: Boolean = false
    /**
     * 接车油量
     */
    var pickCarOilQuantity: String? = null
    /**
     * 还车油量
     */
    var returnCarOilQuantity: String? = null

    //归还的时候记录的其他费用
    var rentCollectExtraPriceResponseList: ArrayList<RentCollectExtraPriceResponse>? = null
    //当前订单的车辆信息
    var carInfoRespone: carInfoRespone? = null

    /**
     * Defaults to null, so readers must handle null as well as an empty list.
     */
    var collectCheckResponseList: ArrayList<CollectCheckResponse>? = null

    //车况图片
    var rentDispacthImageDtoList: Array<PictureItem>? = null
  }
}
