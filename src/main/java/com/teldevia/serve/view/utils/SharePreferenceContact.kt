/*
 * Holds the key strings used with SharePreferencesApi, plus PREFERENCE_NAME, the name of the
 * preferences file that class opens. The constants sit in the interface's companion object and are
 * read as SharePreferenceContact.KEY.
 */
package com.teldevia.serve.view.utils

interface SharePreferenceContact {
    companion object {
        val PREFERENCE_NAME = "localConfig"
        /**
         * ACCESS_TOKEN, KEY_USER_TOKEN and DRIVER_USE_TOKEN are distinct keys, so each one stores
         * a separate value.
         */
        val ACCESS_TOKEN = "token"                  //token
        val FIRST_LAUNCH = "firstLaunch"//第一次启动
        val SCAN_IMAGE_TIME = "scanImageTime"
        val USER_ACCOUNT = "userAccount" //用户账号
        val USER_TYPE = "userType"                  //用户类型
        val IS_BAND_CAR = "is_band_car"             //是否绑定车辆
        val USER_ID = "userId"
        val KEY_DEVICEID = "deviceId"
        val KEY_ROBTIME = "robTime"
        val KEY_LOGIN_USERTYPE = "loginUserType"
        val KEY_IS_NET_CAR = "key_is_net_car"
        val USER_PHONE = "userPhone" //用户手机号
        val KEY_USER_TOKEN = "KEY_USER_TOKEN"
        val KEY_COMPANY_ID = "KEY_COMPANY_ID"

        val USER_STATE = "userState" //用户状态
        val USER_ORDER_NO = "userOrderNo" //接单后订单号

        val IS_OPEN_FINGER = "is_open_finger"
        val IS_TRAVELING = "is_traveling"//是否在行程中
        val USER_LOCATION = "user_location" //最后一次定位经纬度值

        val LAST_ADVERT_OPEN_TIME = "LAST_ADVERT_OPEN_TIME"//最后一次广告弹窗时间


        ///基本配置
        val Environmental_URL_TYPE = "environmental_url_type"//用于保存域名配置

        /**
         * Declared var, so assigning it changes the key that every later read and write uses, and
         * data saved under the old key is no longer found.
         */
        var IS_AGREE_Privacy = "IS_AGREE_Privacy" //是否同意隐私协议

        var IMG_COMPRESSION_PARAMS = "img_compression_params" //图片压缩参数

        ///IM IM IM
        var IM_CURRENT_ID = "IM_CURRENT_ID" //当前登录用户ID
        var IM_CURRENT_HEADR_IMAGE = "IM_CURRENT_HEADR_IMAGE" //当前头像

        val CURRENT_ORDER_NO: String = "CURRENT_ORDER_NO"
        val CURRENT_TASK_ID: String = "CURRENT_TASK_ID"
        val CURRENT_TASK_TRIP: String = "CURRENT_TASK_TRIP"
        val DRIVER_USE_TOKEN: String = "DRIVER_USE_TOKEN"
        val ERP_VETSION = "ERP_VETSION"
    }
}
