/*
 * Wraps a set of named route entries in a BaseModel response. Each entry holds a name, title and
 * path, and each slot stays null until filled.
 */
package com.teldevia.serve.erp.bean

import com.teldevia.serve.model.base.BaseModel

class PersonalRoute : BaseModel() {

    var data: PersonalRouteBean? = null

    class PersonalRouteBean {
        var userInfo: RouteDetail? = null
        var companyDetail: RouteDetail? = null
        var taskList: RouteDetail? = null
        var personalRegister: RouteDetail? = null
        var companyRegister: RouteDetail? = null
        /**
         * The private setter means only PersonalRouteBean itself can assign this; other code can
         * only read it.
         */
        var accountIndex: RouteDetail? = null
            private set
        var inviteActivity: RouteDetail? = null
        var searchCompany: RouteDetail? = null
        var bonusHome: RouteDetail? = null
        var shenBeanDetail: RouteDetail? = null
            private set
        var userCenterSelectAccount: RouteDetail? = null
        var userCenterSetIndex: RouteDetail? = null
        var gpsCarAccountList: RouteDetail? = null
        var auditSchedule: RouteDetail? = null
        var userCenterCompanyVertify: RouteDetail? = null
    }

    class RouteDetail {
        /**
         * An unset route has empty strings, not null.
         */
        var name: String = ""
        var title: String = ""
        var path: String = ""
    }
}
