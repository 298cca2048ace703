package com.teldevia.serve.erp.bean

//运营-调度-停车位调度
class FindCarSchedulingBean{
    class SheetData{
        var sheetDate:String = ""       //排班表日期
        /**
         * orderNum is kept apart from orders, and nothing here keeps it equal to orders.size.
         */
        var orderNum:Int = 0      //排班单数
        var orders:MutableList<Order> = mutableListOf() //订单集合
        var isFilling:Boolean = false   //订单是否填充满
    }
    class Order{
        /**
         * All fields are read-only with empty-string defaults, so Kotlin code cannot reassign them
         * after construction.
         */
        val orderId:String = ""     //订单ID
        val isTourOrder:String = ""     //是否是漫游 0.否  1是
        /**
         * These are string codes, so compare them with "0" to "5", not with integers.
         */
        val state:String = ""           //0.未开始 1已发车 2预约取车 3.在途 4.已停靠 5超时
        val newState:String = ""         //状态
        val startTime:String = ""        //开始时间
        val endTime:String = ""         //结束时间
        val place:String = ""           //目的地地址
        val schedulingPage:String = ""      //下单时选择排班日
    }
    /**
     * id and orders may be null, unlike sheetData, which always starts as an empty list.
     */
    var id:String? = null
    var orders:List<Order>? = null
    var carNumber:String? = ""        //车辆号
    var nianfeng:String? = ""          //年份
    var pingpai:String? = ""          //品牌
    var chexi:String? = ""            //车系
    var displacement:String? = ""     //排量
    var gearbox:String? = ""          //变速箱
    var boxNumber:String? = ""        //箱号
    var pedestal:String? = ""         //停车库位
    var carModelId:String = ""
    var modelName:String = ""
    var sheetData:MutableList<SheetData> = mutableListOf()    //排班表集合
}
