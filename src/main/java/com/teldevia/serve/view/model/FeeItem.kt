/*
 * Mutable holder for one fee row: name, amount, unit and pictures, plus flags for input, editing,
 * error display and date limits.
 */
package com.teldevia.serve.view.model

import com.teldevia.serve.model.obj.PictureItem

class FeeItem {
    var feeName:String=""
    var feeMoney:String=""
    var type:String = ""
    var feePics:ArrayList<PictureItem>? = null
    var localfeePics:ArrayList<String>? = null
    var hintTxt:String = ""
    var isCanInput:Boolean = true
    var isCanChange:Boolean = true
    var isShowOilView:Boolean = false       //是否显示加油时间
    /**
     * Unit defaults to yuan; feeMoney itself is text, not a number.
     */
    var unit:String = "元"
    var errorTip:String = ""
    var isShowErrorTip:Boolean = false      //是否显示 error 图标
    var isNoShowTody:Boolean = false       //是否只能选择今天
    var replace_driver_money_des:String = ""
}
