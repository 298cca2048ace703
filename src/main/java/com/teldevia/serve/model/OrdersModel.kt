/*
 * Models a page of orders. The data field wraps OrderData, which carries paging counters, an Order
 * array and a separate CarTransferLogResponse array. The sample below fills records with one order
 * but has no carTransferLogResponseList key, so that array stays at its null default unless a
 * response supplies it.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.model.obj.Order

class OrdersModel : BaseModel() {
    /**
     * {"code":200,"message":"请求成功","data":{"total":25,"records":[{"orderNum":"订单编号 EX20190530082611BH","phone":"13800000000","carModelName":"大众帕萨特(进口)","carRemark":"大众帕萨特(进口)","useCarUnit":"公务用车","rentCarTime":"2019-05-30 14:00:00","returnCarTime":"2019-05-30 18:00:00","rentCarCount":1,"cityName":"广州市","districtName":"越秀区","streetName":"北京街道办","detailAddress":"北京路口地下一层","schedulingDate":"2019-05-31","schedulingStatus":1,"schedulingStatusDesc":"调度中","carModelNumber":"24120514224","driverCodeId":"2499","driverOrderStart":0,"startCityName":"广州市","startPlace":"广州市铁路12楼","endCityName":"深圳市","endPlace":"深圳市63路"}],"total":1,"size":20,"current":1,"orders":null,"searchCount":true}}
     */


    var data: OrderData? = null

    class OrderData {
        /**
         * total : 25
         * records : [{"orderNum":"订单编号 EX20190530082611BH","phone":"13800000000","carModelName":"大众帕萨特(进口)","carRemark":"大众帕萨特(进口)","useCarUnit":"公务用车","rentCarTime":"2019-05-30 14:00:00","returnCarTime":"2019-05-30 18:00:00","rentCarCount":1,"cityName":"广州市","districtName":"越秀区","streetName":"北京街道办","detailAddress":"北京路口地下一层","schedulingDate":"2019-05-31","schedulingStatus":1,"schedulingStatusDesc":"调度中","carModelNumber":"24120514224","driverCodeId":"2499","driverOrderStart":0,"startCityName":"广州市","startPlace":"广州市铁路12楼","endCityName":"深圳市","endPlace":"深圳市63路"}]
         * total : 1
         * size : 20
         * current : 1
         * orders : null
         * searchCount : true
         */

        var total: Long = 0
        /**
         * Page size; the sample gives 20 while returning one record, so records can be shorter
         * than size.
         */
        var size: Int = 0
        /**
         * Page number, 1 in the sample.
         */
        var current: Int = 0
        /**
         * Null until set, so check for both a null array and an empty one.
         */
        var records: Array<Order>? = null
        var carTransferLogResponseList: Array<CarTransferLogResponse>? = null


    }
}
