package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.LoginUserType
import java.io.Serializable

//登录返回
class LoginModel : BaseModel() {
    var data: LoginData? = null

    class LoginData {
        var loginRoleList: Array<LoginRR>? = null //登录用户关联的人
        /**
         * Declared val, so only reflection can change its false default.
         */
        val isRegister: Boolean = false
        var bandCar: Boolean = false //司机的车辆绑定状态 true:已经绑定车辆了 false:tab不显示
        var token: String = "" //token
        /**
         * State codes are strings, so compare against "1", "2", "3", not numbers.
         */
        var driverCarState: String = "" //司机绑定的车的状态 1.未绑定 2.绑定 3.同意解绑
        var driverState: String = ""// 司机主动加入车队 1.未加入 2.加入
        var driverId: String = ""
        var driverType: String = "" //司机类型
        var shenheliyou: String = "" //审核理由
        var sysUserState: String = ""// 用户状态 1开启 2禁用
        var companyId: String = ""
        var phone: String = ""

    }

    /**
     * Serializable, unlike LoginData, so a single role entry serializes on its own.
     */
    class LoginRR : Serializable {
        var loginUserType: LoginUserType? = null //"driver":司机,"customer":客服,"operation":运维
        var userId: String = "" //userId
        var token: String = "" //token

    }
}
