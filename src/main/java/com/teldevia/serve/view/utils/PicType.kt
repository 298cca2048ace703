package com.teldevia.serve.view.utils

/**
 * Reordering the constants changes their ordinals, and renaming one changes what name() returns
 * and valueOf() accepts.
 */
enum class PicType {
    //救援车服务前
    SERVICES_AGO_IMAGE,
    //救援车服务后
    SERVICES_AFTER_IMAGE,
    //里程及油量
    ROAD_PRICE_IMAGE,
    //泊车费
    PARKING_IMAGE,
    //过路费
    TRAVEL_EXPENSE_IMAGE,
    //加油费
    FUEL_IMAGE,
    //前盖
    AGO_CAR_COVER,
    //左车身
    LEFT_CAR_BODY,
    //右车身
    RIGHT_CAR_BODY,
    //后盖
    BACK_CAR_COVER,
    //主驾
    FRONT_SEAT,
    //后座
    BACK_SEAT,
    //故障
    CAR_LOSS,
    //客户签名
    CUSTOMER_SIGNATURE,
    //其他事项
    OTHER_IMAGE,
    //餐补
    MEAL_IMAGE,

    //调度时车辆油量图片
    OILQUANTITY,
    //调度时车辆里程图片
    CAR_KILOMETRE,
    //油量/公里图片
    DISPATCH_OLI_KILOMETRE,
    //取车时客户签名
    FETCH_CAR_CUSTOMER_SIGNATURE,
    //还车时客户签名
    RETURN_CAR_CUSTOMER_SIGNATURE,
    //车辆转移时客户签名
    TRANSFER_CUSTOMER_SIGNATURE,
    //代收款时客户签名
    COLLECT_CUSTOMER_SIGNATURE,

    //用车时客户身份证图片
    CUSTOMER_ID_CARD,
    //用车时客户驾驶证图片
    CUSTOMER_DRIVER_LICENCE,
    //用车时客户和车合影
    CUSTOMER_AND_CAR,
    //客户合同
    CUSTOMER_CONTRACT


}
