/*
 * Models a car-details response. Its nullable data field holds vehicle counts by state, an
 * incompleteInformation flag and a list of per-vehicle records. Each record carries position,
 * status, device and company fields, mostly nullable strings, plus a list of image entries. All
 * four helper classes are nested directly in CarDetailsBean, not in CarDetailsModel, so they are
 * named as, for example, CarDetailsBean.Responses.
 */
package com.teldevia.serve.erp.bean

import com.teldevia.serve.model.base.BaseModel

class CarDetailsBean: BaseModel() {
    var data: CarDetailsModel? = null

    class CarDetailsModel() {
        var carStatistics: CarStatistics? = null
        /**
         * Non-null and false by default, unlike the nullable fields beside it.
         */
        var incompleteInformation = false
        var responses: List<Responses>? = null
    }

    class CarStatistics() {
        var total: String? = null
        var onlineVehicle: String? = null
        var offlineVehicles: String? = null
        var leisureVehicles: String? = null
        var serviceVehicles: String? = null
    }

    class Responses() {
        var lat: String? = null
        var latxz: String? = null
        var lng: String? = null
        var lngxz: String? = null
        var speed: String? = null
        var direct: String? = null
        var temp: String? = null
        var oil: String? = null
        var distance: String? = null
        var totalDis: String? = null
        var info: String? = null
        var validity: String? = null
        var gpsTime: String? = null
        var serviceTime: String? = null
        var state: String? = null
        var carNumber: String? = null
        /**
         * type, offline and drivingState are nullable Int values, while the other fields are
         * strings.
         */
        var type: Int? = null
        var deviceNumber: String? = null
        var carinfoId: String? = null
        var carState: String? = null
        var createTime: String? = null
        var carDeviceId: String? = null
        var createTimestamp: String? = null
        var modelName: String? = null
        var macid: String? = null
        var simPhone: String? = null
        var offline: Int? = null
        var drivingState: Int? = null
        var address: String? = null
        var companyId: String? = null
        var carinfoImgVoList: List<carinfoImg>? = null
        var letter: String? = null
        var brandName: String? = null
        var companyName: String? = null
        /**
         * A per-vehicle flag that is separate from the one in CarDetailsModel, and it also
         * defaults to false.
         */
        var incompleteInformation = false
        var whetherHistoricalRoute: String? = null

    }

    class carinfoImg() {
        /**
         * Read-only and set to null, so Kotlin code cannot assign it after construction.
         */
        val recodePicture: String? = null
    }

}
