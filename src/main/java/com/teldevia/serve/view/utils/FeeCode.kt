/*
 * Lists the fee and pricing items the app can show, each tied to the string resource that labels
 * it on screen. Code refers to a fee by its constant and turns it into text by passing strid to a
 * Context's getString. The name and the label are therefore independent: renaming a constant
 * leaves the text alone, and editing a resource leaves the code untouched.
 */
package com.teldevia.serve.view.utils

import com.teldevia.serve.R

/**
 * strid is an R.string ID, not the text itself; it resolves to the label for the device's current
 * locale only when looked up through a Context or Resources.
 */
enum class FeeCode(val strid:Int) {
    SERVICE_FEE(R.string.service_fee),
    OVERTIME_WORK_FEE(R.string.ovetime_work_fee),
    NIGHT_SERVICE_FEE(R.string.night_service_fee),
    DELAY_RETURN_CAR_FEE(R.string.delay_return_car_fee),
    ROAD_FEE(R.string.road_fee),
    ETC_ROAD_FEE(R.string.etc_road_fee),
    PAKING_FEE(R.string.paking_fee),
    FOOD_FEE(R.string.food_fee),
    STAY_FEE(R.string.stay_fee),
    FUEL_FEE(R.string.fuel_fee),
    KILOMETER_FEE(R.string.kilometer_fee),
    TIME_OUT_FEE(R.string.time_out_fee),
    OTHER_FEE(R.string.other_fee),
    BASIC_RETURN_FEE(R.string.basic_return_fee),
    SPECIAL_AREA_FEE(R.string.special_area_fee),
    /**
     * SUM_FEE uses R.string.sum rather than a resource named after the fee.
     */
    SUM_FEE(R.string.sum),
    RECEIVABLE_LONG_RENT(R.string.receivable_longrent),
    TAXES(R.string.tax),
    LABOR_FEE(R.string.labor_fee),
    INCLUDE_MILEAGE(R.string.includeMileage),
    INCLUDE_DURATION(R.string.includeDuration),
    HALF_DAY(R.string.halfDay),
    HALF_DAY_INCLUDE_MILEAGE(R.string.halfDayIncludeMileage),
    HALF_DAY_INCLUDE_DURATION(R.string.halfDayIncludeDuration),
    TIMEOUT_STANDARD(R.string.timeout_standard),
    OUTSTRIP_KM_FEE(R.string.outstripKmFee),
    INSURANCE_STANDARD(R.string.insurance_standard),
    /**
     * From here on, each resource ID carries the same name as its constant, which makes the
     * pairing easy to check when adding entries.
     */
    ALTERNATE_FARE(R.string.ALTERNATE_FARE),
    CAR_RENT_STANDARD(R.string.CAR_RENT_STANDARD),
    PEER_SHUNTING_PRICE(R.string.PEER_SHUNTING_PRICE),
    EPOSIT_ONE_THREE(R.string.EPOSIT_ONE_THREE),
    EPOSIT_THREE_SIX(R.string.EPOSIT_THREE_SIX),
    VIOLATION_DEPOSIT(R.string.VIOLATION_DEPOSIT),
    PREPAID_DEPOSIT_PERCENTAGE(R.string.PREPAID_DEPOSIT_PERCENTAGE),
    WHETHER_MILEAGE_LIMIT(R.string.WHETHER_MILEAGE_LIMIT),
    STARTING_PRICE(R.string.STARTING_PRICE),
    TOLL_TOLL(R.string.TOLL_TOLL),
    URBAN_OVER(R.string.URBAN_OVER),
    DAYTIME_MILEAGE(R.string.DAYTIME_MILEAGE),
    NIGHT_MILEAGE(R.string.NIGHT_MILEAGE),
    PEAK_HOURS(R.string.PEAK_HOURS),
    DAYTIME_TIME_CHARGE(R.string.DAYTIME_TIME_CHARGE),
    NIGHT_TIME_CHARGE(R.string.NIGHT_TIME_CHARGE),
    DAYTIME_INTER_CITY_MILEAGE_FEE(R.string.DAYTIME_INTER_CITY_MILEAGE_FEE),
    NIGHT_INTER_CITY_MILEAGE_FEE(R.string.NIGHT_INTER_CITY_MILEAGE_FEE),
    DAYTIME_INTER_CITY_TIME_CHARGE(R.string.DAYTIME_INTER_CITY_TIME_CHARGE),
    NIGHT_INTER_CITY_TIME_CHARGE(R.string.NIGHT_INTER_CITY_TIME_CHARGE),
    INTER_CITY_TOLL_TOLL(R.string.INTER_CITY_TOLL_TOLL),
    INTER_CITY_URBAN_OVER(R.string.INTER_CITY_URBAN_OVER),
    PEAK_MILEAGE(R.string.PEAK_MILEAGE),
    PEAK_TIME_CHARGE(R.string.PEAK_TIME_CHARGE),
    INTER_CITY_PEAK_MILEAGE(R.string.INTER_CITY_PEAK_MILEAGE),
    INTER_CITY_PEAK_TIME_CHARGE(R.string.INTER_CITY_PEAK_TIME_CHARGE),
    STORE_CHARGES(R.string.STORE_CHARGES),
    DELIVERY_FEE(R.string.DELIVERY_FEE),
    NIGHT_DELIVERY_FEE(R.string.NIGHT_DELIVERY_FEE),
    TRANSFER_STANDARD(R.string.TRANSFER_STANDARD),
    DRIVER_WAGES(R.string.DRIVER_WAGES),
    SEND_CAR_STANDARD(R.string.SEND_CAR_STANDARD),
    ADDITIONAL_WORK_FEE(R.string.ADDITIONAL_WORK_FEE),
    DEPOSIT_STANDARD(R.string.DEPOSIT_STANDARD),
    HAVE_MEALS_STANDARD(R.string.HAVE_MEALS_STANDARD),
    VIOLATION_CHECKED_FEE(R.string.VIOLATION_CHECKED_FEE),
    ACCOM_STANDARD(R.string.ACCOM_STANDARD),
    TRANSFER_INCLUDE_MILEAGE(R.string.TRANSFER_INCLUDE_MILEAGE),
    TRANSFER_INCLUDE_DURATION(R.string.TRANSFER_INCLUDE_DURATION),
    PREMIUM(R.string.PREMIUM),
    OILY(R.string.OILY),
    SUM_TOTAL_ALL(R.string.SUM_TOTAL_ALL),
    CAR_WASH_FEE(R.string.CAR_WASH_FEE),
    CAR_DAMAGE(R.string.CAR_DAMAGE),
    /**
     * Kotlin gives each constant an ordinal by its place in this list, so inserting or reordering
     * entries shifts the ordinals of those after it; values() also returns them in this order.
     */
    CUSTOMIZE_FEE(R.string.CUSTOMIZE_FEE)


}
