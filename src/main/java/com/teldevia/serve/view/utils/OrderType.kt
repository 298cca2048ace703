/*
 * Lists order types, each pairing a label string resource with an icon drawable resource. Only
 * four drawables are used across all entries, so replacing one changes the icon of every type that
 * shares it.
 */
package com.teldevia.serve.view.utils

import com.teldevia.serve.R

/**
 * 订单类型
 */
enum class OrderType(val strId: Int, val imageResId: Int) {
    SELF_DRIVING(R.string.order_type_self_driving, R.drawable.ic_order_type_self_driving_car),
    WITH_DRIVER_CHARTERD_CAR(R.string.order_type_with_driver, R.drawable.ic_order_type_self_driving_chartered_car),
    /**
     * Shares its label string with daijia, so both show the same text.
     */
    INSTEAD_OF_DRIVING(R.string.order_type_instead_driving, R.drawable.ic_order_type_self_driving_long_rent),
    AIRPORT_TRANSFER(R.string.order_type_airport_transfer, R.drawable.ic_order_type_self_driving_chartered_bus),
    TRAIN_TRANSFER(R.string.order_type_train_transfer, R.drawable.ic_order_type_self_driving_chartered_bus),
    LONG_RENT(R.string.order_type_long_rent, R.drawable.ic_order_type_self_driving_long_rent),
    CUSTOMIZED_CAR(R.string.order_type_customized_car,R.drawable.ic_order_type_self_driving_long_rent),
    // Types of the other order screens; the lower-case ones are the server names of the trip-map screen.
    CUSTOM_FROM(R.string.order_type_custom_from, R.drawable.ic_order_type_self_driving_long_rent),
    DAILY_RENT(R.string.order_type_daily_rent, R.drawable.ic_order_type_self_driving_long_rent),
    ENTER_COMPANY(R.string.order_type_enter_company, R.drawable.ic_order_type_self_driving_car),
    ENTER_COMPANY_STOCK(R.string.order_type_enter_company_stock, R.drawable.ic_order_type_self_driving_car),
    FAST_DRIVING(R.string.order_type_fast_driving, R.drawable.ic_order_type_self_driving_long_rent),
    FLASH_DELIVERY(R.string.order_type_flash_delivery, R.drawable.ic_order_type_self_driving_car),
    GUIDE_DRIVING(R.string.order_type_guide_driving, R.drawable.ic_order_type_self_driving_chartered_car),
    HALF_DAY(R.string.order_type_half_day, R.drawable.ic_order_type_self_driving_chartered_car),
    HOURLY_RENT(R.string.order_type_hourly_rent, R.drawable.ic_order_type_self_driving_long_rent),
    /**
     * Shares its label string with huanche.
     */
    HUAN_CAR(R.string.order_type_huan_car, R.drawable.ic_order_type_self_driving_car),
    NORMAL_RENT(R.string.order_type_normal_rent, R.drawable.ic_order_type_self_driving_long_rent),
    ONE_DAY_CIRCUIT_CAR(R.string.order_type_one_day_circuit_car, R.drawable.ic_order_type_self_driving_chartered_car),
    OVER_TIME_RENT(R.string.order_type_over_time_rent, R.drawable.ic_order_type_self_driving_long_rent),
    PATH_FINDING(R.string.order_type_path_finding, R.drawable.ic_order_type_self_driving_chartered_car),
    PICK_UP_RETURN_TRIP(R.string.order_type_pick_up_return_trip, R.drawable.ic_order_type_self_driving_chartered_bus),
    QU_CAR(R.string.order_type_qu_car, R.drawable.ic_order_type_self_driving_car),
    RETURN_COMPANY(R.string.order_type_return_company, R.drawable.ic_order_type_self_driving_car),
    SINGLE_TRIP(R.string.order_type_single_trip, R.drawable.ic_order_type_self_driving_chartered_bus),
    TOUR_ROUTE(R.string.order_type_tour_route, R.drawable.ic_order_type_self_driving_chartered_car),
    TRANSPORT(R.string.order_type_transport, R.drawable.ic_order_type_self_driving_chartered_bus),
    WHOLE_DAY(R.string.order_type_whole_day, R.drawable.ic_order_type_self_driving_chartered_car),
    /**
     * Enum valueOf and name are case-sensitive, so a lookup by "daijia" matches only this entry
     * and never INSTEAD_OF_DRIVING. Renaming any entry changes the string that such lookups must
     * supply.
     */
    daijia(R.string.order_type_instead_driving, R.drawable.ic_order_type_self_driving_long_rent),
    zhuanche(R.string.order_type_zhuanche, R.drawable.ic_order_type_self_driving_chartered_car),
    jinguan(R.string.order_type_jinguan, R.drawable.ic_order_type_self_driving_chartered_car),
    quhuan(R.string.order_type_quhuan, R.drawable.ic_order_type_self_driving_car),
    supplement(R.string.order_type_supplement, R.drawable.ic_order_type_self_driving_car),
    huanche(R.string.order_type_huan_car, R.drawable.ic_order_type_self_driving_car),

}
