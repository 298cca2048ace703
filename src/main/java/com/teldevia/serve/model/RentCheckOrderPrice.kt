/*
 * A response whose data carries the overtime hours, overtime price, night service price and a
 * start and end time, all as strings.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class RentCheckOrderPrice : BaseModel() {

    var data: rentCheckPrice? = null

    class rentCheckPrice {
        var overtimeHours: String = ""//超时时间
        var overtimePrice: String = ""//超时费
        var nightServicePrice: String = ""//夜间服务费
        var startTime: String = ""
        var endTime: String = ""

    }
}
