/*
 * Holds one row of a multi-type car-shopping list. The com.chad.library list adapter calls
 * getItemType, which returns currType, to choose the row layout, and routeType names which route's
 * car list the row carries.
 */
package com.teldevia.serve.erp.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.teldevia.serve.model.BannerModel

class CarShoppingBean :MultiItemEntity{
    var configs:ArrayList<CarShoppingResponse.Configs>?=null
    var shuntBanners :ArrayList<BannerModel.Banner>?=null
    var routeType = CarShoppingBean.WAIT_RENT_CAR
    var waitTentCarList :ArrayList<CarShoppingResponse.CarRentModelName>?=null
    var indexRoute :ArrayList<CarShoppingResponse.Route>?=null
    var carModelName :CarShoppingResponse.CarRentModelName?=null
    /**
     * Starts at 1, which equals TITLE_TYPE, so a new row is laid out as a title row until this is
     * changed.
     */
    var currType:Int = 1;
    var listIndex = 0
    var title = ""
    var moreInfolinkUrl = ""
    var returnEmptyCarList :ArrayList<CarShoppingResponse.CarRentModelName>?=null
    var freeRideList :ArrayList<CarShoppingResponse.CarRentModelName>?=null
    companion object{
        const val WAIT_RENT_CAR = "WAIT_RENT_CAR"
        const val RETURN_EMPTY_CAR = "RETURN_EMPTY_CAR"
        const val DEMAND_ORDER = "DEMAND_ORDER"
        const val FREE_RIDE = "FREE_RIDE"

        const val TITLE_TYPE = 1
        const val LIST_IMAG_TYPE = 2
        const val LIST_NO_IMAGE_TYPE = 3
        const val LIST_NO_DATA = 4
    }


    override fun getItemType(): Int {
        return currType
    }
}
