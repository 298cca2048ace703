/*
 * Lists the trip and order states that the app can display, each tied to a localized label through
 * a string resource id. Callers read strResId to show a state's text. The declaration order fixes
 * each constant's ordinal and the order that values() returns.
 */
package com.teldevia.serve.view.utils

import androidx.annotation.StringRes
import com.teldevia.serve.R

/**
 * Every constant uses the resource named trip_state_ followed by its own name in lowercase. A new
 * state therefore needs a matching string entry, or the R.string reference will not compile.
 * Because strResId is a var on a shared singleton constant, reassigning it changes the label for
 * every user of that state.
 */
enum class TripState(@StringRes var strResId: Int) {
    /**
     * Inserting or reordering constants shifts the ordinal of every later entry, which matters
     * wherever ordinals or values() positions are stored or compared.
     */
    WAIT_START(R.string.trip_state_wait_start),
    RECEPTION_PASSENGER(R.string.trip_state_reception_passenger),                   //接乘客
    ARRIVE_CAR_DESTINATION(R.string.trip_state_arrive_car_destination),
    RUNNING(R.string.trip_state_running),                               //载乘客
    END_DAY_ROUTE(R.string.trip_state_end_day_route),                         //下班
    FILL_OUT_DAY_CHECK(R.string.trip_state_fill_out_day_check),                    //填写当日检测
    ARRIVE_DESTINATION(R.string.trip_state_arrive_destination),                    //到达目的地
    FILL_OUT_LAST_CHECK(R.string.trip_state_fill_out_last_check),                   //填写最终检测
    CREATE_CHECK_COLLECT(R.string.trip_state_create_check_collect),
    WAIT_PAY(R.string.trip_state_wait_pay),                              //待支付
    FINISH(R.string.trip_state_finish),                                //订单完成
    ARRIVE_RETURN_CAR_DESTINATION(R.string.trip_state_arrive_return_car_destination),
    ARRIVE_SEND_CAR_DESTINATION(R.string.trip_state_arrive_send_car_destination),
    RETURN_CAR_FINISH(R.string.trip_state_return_car_finish),                     // 还车完成
    SEND_CAR_FINISH(R.string.trip_state_send_car_finish),                       //送车完成
    SENDING_CAR(R.string.trip_state_sending_car),                           //送车中
    RETURN_CAR(R.string.trip_state_return_car),                            //还车中
    SEND_WAIT_CAR(R.string.trip_state_send_wait_car),                         //送车等待
    RENT_WAIT_CAR(R.string.trip_state_rent_wait_car),                         //待租车
    GET_CAT_ING(R.string.trip_state_get_cat_ing),                           //租车中
    ARRIVE_WAY_DESTINATION(R.string.trip_state_arrive_way_destination),
    ENTER_HOUSE(R.string.trip_state_enter_house),                           //已进家
    SEND_WAIT_CHECK_CAR(R.string.trip_state_send_wait_check_car),                   //出发等待检测车况
    RETURN_WAIT_CHECK_CAR(R.string.trip_state_return_wait_check_car),                 //还车等待检测
    /**
     * From here to the end, the constants are in alphabetical order rather than placed next to
     * related states above.
     */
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
