/*
 * Models a recorded route. The data field is an array of Location points, each carrying a text
 * latitude and longitude, a sequence number and an update time. In the sample the points arrive
 * ordered by seq from 0 to 22, with updateTime rising, but nothing in this class sorts or checks
 * them.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

class OrderLineModel : BaseModel() {

    /**
     * {"code":200,"data":[{"lat":"23.121552","lng":"113.3219903","seq":0,"updateTime":1560917849000},{"lat":"23.1209817","lng":"113.3220047","seq":1,"updateTime":1560917887000},{"lat":"23.1032241","lng":"113.3224415","seq":2,"updateTime":1560917938000},{"lat":"23.1032129","lng":"113.3231","seq":3,"updateTime":1560917961000},{"lat":"23.1029136","lng":"113.326515","seq":4,"updateTime":1560917991000},{"lat":"23.1029575","lng":"113.3265186","seq":5,"updateTime":1560918012000},{"lat":"23.127784","lng":"113.3300683","seq":6,"updateTime":1560918052000},{"lat":"23.1278858","lng":"113.3300926","seq":7,"updateTime":1560918090000},{"lat":"23.1296326","lng":"113.3553864","seq":8,"updateTime":1560918136000},{"lat":"23.1296979","lng":"113.3553849","seq":9,"updateTime":1560918158000},{"lat":"23.1321084","lng":"113.3589126","seq":10,"updateTime":1560918181000},{"lat":"23.1319802","lng":"113.3580773","seq":11,"updateTime":1560918203000},{"lat":"23.1321863","lng":"113.3597328","seq":12,"updateTime":1560918225000},{"lat":"23.1321689","lng":"113.3578603","seq":13,"updateTime":1560918247000},{"lat":"23.1345725","lng":"113.3598148","seq":14,"updateTime":1560918270000},{"lat":"23.1346192","lng":"113.3598559","seq":15,"updateTime":1560918292000},{"lat":"23.1348335","lng":"113.3618506","seq":16,"updateTime":1560918314000},{"lat":"23.1348139","lng":"113.361995","seq":17,"updateTime":1560918360000},{"lat":"23.1369851","lng":"113.3649583","seq":18,"updateTime":1560918382000},{"lat":"23.1370515","lng":"113.3649236","seq":19,"updateTime":1560918404000},{"lat":"23.1394718","lng":"113.3678719","seq":20,"updateTime":1560918426000},{"lat":"23.1393948","lng":"113.36787994349884","seq":21,"updateTime":1560918447000},{"lat":"23.1394433","lng":"113.3679364669943","seq":22,"updateTime":1560918470000}],"msg":"请求成功"}
     */


    var data: Array<Location> ?= null

    class Location {
        /**
         * lat : 23.121552
         * lng : 113.3219903
         * seq : 0
         * updateTime : 1560917849000
         */

        var lat: String = ""
        /**
         * Coordinates stay as text, so precision varies per point: the sample mixes 113.3219903
         * with 113.36787994349884. Any numeric use needs parsing first.
         */
        var lng: String = ""
        /**
         * Position of the point in the route; the sample runs from 0 to 22, matching array order.
         */
        var seq: Int = 0
        /**
         * Long, not Int: sample values such as 1560917849000 exceed Int's maximum of 2147483647.
         */
        var updateTime: Long = 0

    }
}
