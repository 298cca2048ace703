package com.teldevia.serve.view.utils

import androidx.annotation.StringRes

/**
 * Each constant holds a string resource id for its label. strResId is a var, and enum constants
 * are singletons, so assigning it changes the label everywhere.
 */
enum class TripState(@StringRes var strResId: Int) {
    WAIT_START(2131886809),
    RECEPTION_PASSENGER(2131886798),                   //接乘客
    ARRIVE_CAR_DESTINATION(2131886788),
    RUNNING(2131886803),                               //载乘客
    END_DAY_ROUTE(2131886793),                         //下班
    FILL_OUT_DAY_CHECK(2131886794),                    //填写当日检测
    ARRIVE_DESTINATION(2131886789),                    //到达目的地
    FILL_OUT_LAST_CHECK(2131886795),                   //填写最终检测
    CREATE_CHECK_COLLECT(2131886792),
    WAIT_PAY(2131886808),                              //待支付
    FINISH(2131886796),                                //订单完成
    ARRIVE_RETURN_CAR_DESTINATION(2131886790),
    ARRIVE_SEND_CAR_DESTINATION(2131886791),
    RETURN_CAR_FINISH(2131886802),                     // 还车完成
    SEND_CAR_FINISH(2131886805),                       //送车完成
    SENDING_CAR(2131886807),                           //送车中
    RETURN_CAR(2131886800),                            //还车中
    SEND_WAIT_CAR(2131886806),                         //送车等待
    RENT_WAIT_CAR(2131886799),                         //待租车
    GET_CAT_ING(2131886797),                           //租车中
    ARRIVE_WAY_DESTINATION(2131886147),
    ENTER_HOUSE(2131886245),                           //已进家
    SEND_WAIT_CHECK_CAR(2131886804),                   //出发等待检测车况
    RETURN_WAIT_CHECK_CAR(2131886801)                  //还车等待检测
}
