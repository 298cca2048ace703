/*
 * Response wrapper whose PaiCheInfo payload holds only a read-only gpsNumber string.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class PaiCheOrderInfo : BaseModel() {

    var data: PaiCheInfo? = null

    class PaiCheInfo {
        //gps识别号
        val gpsNumber: String = ""
    }

}
