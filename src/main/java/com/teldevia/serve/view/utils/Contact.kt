/*
 * Holds shared constants: key strings for passing and storing values, activity request codes,
 * length limits and two app id strings, all in one companion object so callers read them as
 * Contact.NAME. A writer and a reader only find the same value when both use the same constant.
 * None is declared const, so Java callers reach each one through a Companion getter, and the var
 * members can be reassigned at runtime by any code.
 */
package com.teldevia.serve.view.utils

/**
 * The interface has no members of its own and only serves as a namespace for the companion object.
 */
interface Contact {
    companion object {

        /**
         * Password length limits; the minimum of 6 is below the maximum of 20, so any range built
         * from the two is non-empty.
         */
        val PASSWORD_MIN_LENGTH = 6
        val PASSWORD_MAX_LENGTH = 20
        val PHONE_LENGTH = 11
        /**
         * The L suffix makes this a Long, unlike the Int limits above, so it can be passed to Long
         * parameters without conversion.
         */
        val SMS_CODE_TIME = 60000L

        /**
         * Several of these keys have a value equal to their own name while others use camelCase.
         * Keys compare case-sensitively, so the exact text must match on both sides.
         */
        val BOOLEAN_CAN_EDIT="BOOLEAN_CAN_EDIT"
        val CHECK_ORDER_ID="check_order_id"
        val PAY_INFO="pay_info"
        val WEB_TITLE="webTitle"
        val WEB_URL="webUrl"
        val ISHIDENT_TOOLBAR="ISHIDENT_TOOLBAR"

        /**
         * The width and height ratios use two separate keys, so each ratio is passed as its own
         * value.
         */
        val IMAGE_OUTPUT_URI="imageOutputUri"
        val IMAGE_OUTPUT_PATH="imageOutputPath"
        val CROP_HEIGHTRATIO="cropHeightRatio"
        val CROP_WIDTHRATIO="cropWidthRatio"
        val CROP_PIC_PATH="cropPicPath"

        //注册操作的数据key
        /*------------------------------------key------------------------------*/
        //用户公司信息
        val KEY_COMPANY = "company"
        //用户状态key
        val KEY_USER_STATE = "userState"
        //用户审核未通过原因key
        val KEY_USER_SHENHE_LIYOU = "userShenheLiyou"
        //用户注册跳转statekey
        val KEY_REGISTER_STEP = "registerStep"
        //重新设置数据key
        val KEY_IS_RESTORE_DATA = "isRestoreData"
        //添加车辆页面校验key
        val KEY_IS_ADD_CAR = "isAddCar"
        //车辆品牌详情
        val KEY_CAR_BRAND_DETAIL = "carBrandDetail"
        //订单类型
        val KEY_CAR_ORDER_TYPE = "carOrderType"
        //共享车辆列表的carid
        val KEY_CAR_ID = "carId"
        //付款账号
        val KEY_REIMBURSEMENT_ID = "reimbursementId"
        //订单id
        val KEY_ORDER_ID = "orderId"
        //是否是订单编号
        val KEY_IS_USE_ORDER_NO = "KEY_IS_USE_ORDER_NO"
        //订单编号
        val KEY_ORDER_NUM = "orderNum"
        //订单
        val KEY_ORDER = "order"
        //订单bizCode
        val KEY_BIZ_CODE = "bizCode"
        //抢单信息
        val KEY_ROB_RES = "robRes"
        //抢单客户电话
        val KEY_ROB_CUSTOMER_PHONE = "customerPhone"
        //是否是退出登录
        val KEY_IS_LOGINOUT = "isLoginOut"
        //订单状态key
        val KEY_ORDER_STATE = "orderState"
        //用户登录类型集合
        val KEY_LOGIN_TYPES = "loginTypes"
        //当前登录类型
        val KEY_LOGIN_TYPE = "loginType"
        //是否是找回密码
        val KEY_IS_FIND_PWD = "isFindPwd"
        //是否是注册
        val KEY_IS_REGISTER_USER = "key_is_register_user"
        //注册基本类型
        val KEY_PERSON_DATA_TYPE = "personDataType"
        //注册基本类型数据
        val KEY_PERSON_DATA = "personData"
        //是否跳转点检单列表
        val KEY_JUMP_CHECKORDER_LIST = "isJumpCheckOrderList"
        //个人注册数据
        //身份证照
        val TYPE_PERSON_IDCARD = "personIdcard"
        //驾驶证
        val TYPE_PERSON_DRIVERLICENSE = "personDriverlicense"
        //服务器选择地址
        val SELECT_ADDRESS = "select_address"
        //存储车辆信息
        val KEY_CAR_INFO = "key_car_info"
        //交单id
        val KEY_DELIVER_ID = "key_deliver_id"

        //是否进入客户详情页
        val KEY_ENTER_HOUSE = "KEY_ENTER_HOUSE"
        //任务id
        val DRIVER_TASK_ID = "DRIVER_TASK_ID"
        //进入导航页面
        val IS_GO_COMPY = "IS_GO_COMPY"
        //终点类型
        val KEY_END_PLACE = "KEY_END_PLACE"
        //设置密码
        val KEY_SET_PASSWORD = "KEY_SET_PASSWORD"
        /**
         * These are declared var rather than val, so any caller may reassign a key at runtime, and
         * every later reader then uses the new text.
         */
        var IS_ADD_CHECK_ORDER="is_add_check_order"
        /**
         * The value driverTaskId differs from DRIVER_TASK_ID above only in case and underscore.
         * They are two distinct keys, so a value stored under one is not found under the other.
         */
        var DRIVERTASKID = "driverTaskId"
        var NEXT_ROTUE_INFO = "next_rotue_info"
        var AD_INDEX = "AD_INDEX"
        var AD_COUNT_ONE_DAY = "AD_COUNT_ONE_DAY"
        //离开页面是否需要还原fromdata数据
        var IS_CHANGE_FROM_DATA = "is_change_from_data"
        //最近的一次表单数据
        var LAST_FROM_DATA = "LAST_FROM_DATA"
        //最近一次进入的页面
        var LAST_PAGE_NAME = "LAST_PAGE_NAME"

        //选择身份证照正面Activity
        val REQUEST_CODE_IDCARD_FRONT = 991
        //选择身份证照反面Activity
        val REQUEST_CODE_IDCARD_BACK = 992
        //选择驾驶证照正面Activity
        val REQUEST_CODE_DRIVERLICENSE_FRONT = 993
        //选择驾驶证照反面Activity
        val REQUEST_CODE_DRIVERLICENSE_BACK = 994
        //选择图片 头像
        val REQUEST_CODE_USER_HEAD = 995
        //选择图片前跳转的授权页面
        val REQUEST_CODE_CHOOSE_BEFORE_SERVER = 996
        //裁剪图片
        val REQUEST_CODE_USER_HEAD_CROP = 997
        //选择型号
        val REQUEST_CODE_CHOOSE_CAR_BRAND = 1000
        //内部打开H5页面
        val REQUEST_CODE_WEBACTIVITY = 1001
        //个人注册
        val REQUEST_CODE_PERSON_DATA = 1002
        //公司注册 正面pic
        val REQUEST_CODE_F_PIC = 1003
        //公司注册 背面pic
        val REQUEST_CODE_B_PIC = 1004
        //派车单
        val REQUEST_CODE_PAICHE_ORDER = 1005
        //取还单
        val REQUEST_CODE_QUHUAN_ORDER = 1006
        //注册流程
        val REQUEST_CODE_REGISTER_DATA = 1007
        // 添加点检单车牌
        val REQUEST_CODE_ADD_CHECK_ORDER = 1008
        //地图选点
        val REQUEST_CODE_NAVIGATION=1009
        //服务端订单
        var REQUEST_CODE_SERVICE_ORDER=1010
        //服务器选择地址
        var REQUEST_SELECT_ADDRESS=1011
        //请求选车上传页面
        var REQUEST_CHECk_CAR_CODE=1012
        //是否开启GPS
        var OPEN_GPS=1013
        //打开司机端
        var OPEN_DRIVER_CLIENT=1014
        //打开扫码
        var REQUEST_CODE_SCAN=1015
        //打开H5 选择图片
        var JS_CHOOSE_IMAGE=1016
        //H5跳转本地APP 购物车
        var OPEN_SHOPPING_MENU=1017
        //IM相关
        var IM_OPEN_IMAGE=1018
        /**
         * Request codes run from 991 to 997 and from 1000 to 1019 with no repeats, so each result
         * can be told apart by its code alone.
         */
        var IM_RESULT_CODE=1019
        /**
         * The value 17 lies outside the 991 to 1019 run and matches none of the other request
         * codes.
         */
        var H5_REQUEST_CODE_IMAGE=17


        //存储车辆品牌最新的品牌名
        val ACACHE_KEY_CAR_BRAND = "acacheCarBrand"
        /**
         * The value mainOrder is a different string from the order key above, so these two
         * constants never address the same entry.
         */
        val ACACHE_KEY_MAIN_ORDER = "mainOrder"
        val ACACHE_KEY_MAIN_BANNER = "mainBanner"


        /*------------------------------------keyEnd------------------------------*/

        //微信APPID
        val WEI_XIN_APPID = "YOUR_WEIXIN_APPID"
        //支付宝APPID
        val ALIPAY_APPID = "YOUR_ALIPAY_APPID"




    }
}
