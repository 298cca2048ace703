package com.teldevia.serve.view.utils

import com.teldevia.serve.R

/**
 * 订单类型
 */
enum class OrderType(val strId: Int, val imageResId: Int) {
    /**
     * strId is a string resource and imageResId a drawable. Icons are shared: INSTEAD_OF_DRIVING,
     * LONG_RENT and CUSTOMIZED_CAR all use the same image.
     */
    SELF_DRIVING(R.string.order_type_self_driving, R.drawable.ic_order_type_self_driving_car),
    WITH_DRIVER_CHARTERD_CAR(R.string.order_type_with_driver, R.drawable.ic_order_type_self_driving_chartered_car),
    INSTEAD_OF_DRIVING(R.string.order_type_instead_driving, R.drawable.ic_order_type_self_driving_long_rent),
    AIRPORT_TRANSFER(R.string.order_type_airport_transfer, R.drawable.ic_order_type_self_driving_chartered_bus),
    TRAIN_TRANSFER(R.string.order_type_train_transfer, R.drawable.ic_order_type_self_driving_chartered_bus),
    LONG_RENT(R.string.order_type_long_rent, R.drawable.ic_order_type_self_driving_long_rent),
    CUSTOMIZED_CAR(2131886224,R.drawable.ic_order_type_self_driving_long_rent),

}
