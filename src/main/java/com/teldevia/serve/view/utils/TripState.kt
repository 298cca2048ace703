package com.teldevia.serve.view.utils

import androidx.annotation.StringRes
import com.teldevia.serve.R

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
    RETURN_WAIT_CHECK_CAR(2131886801),                 //还车等待检测
    ARRIVED_PASSENGER(R.string.trip_state_arrived_passenger),
    ARRIVE_COMPANY(R.string.trip_state_arrive_company),
    BACK_COMPANY(R.string.trip_state_back_company),
    BACK_END_PLACE(R.string.trip_state_back_end_place),
    BACK_USE_COM_CAR_PLACE(R.string.trip_state_back_use_com_car_place),
    BACK_USE_GO_COM_CAR_PLACE(R.string.trip_state_back_use_go_com_car_place),
    CAR_CHECKED(R.string.trip_state_car_checked),
    GO_AIRPORT(R.string.trip_state_go_airport),
    GO_AIRPORT_PICK_TO_COMPANY(R.string.trip_state_go_airport_pick_to_company),
    GO_END_CAR_PLACE(R.string.trip_state_go_end_car_place),
    GO_USE_CAR_PLACE(R.string.trip_state_go_use_car_place),
    GO_USE_COM_CAR_PLACE(R.string.trip_state_go_use_com_car_place),
    LEFT_COMPANY_AND_START_RUN(R.string.trip_state_left_company_and_start_run),
    ON_THE_RIDE(R.string.trip_state_on_the_ride),
    ORDER_RETURN(R.string.trip_state_order_return),
    PICK_UP_PASSENGER(R.string.trip_state_pick_up_passenger),
    READY_RETURN_CAR(R.string.trip_state_ready_return_car),
    USE_CAR_DRIVER_ARRIVE(R.string.trip_state_use_car_driver_arrive),
    WAITING_FOR_CAR(R.string.trip_state_waiting_for_car)
}
