/*
 * Pairs three form kinds with the title string each form is shown under.
 */
package com.teldevia.serve.view.utils

enum class FromType(val strId:String){
    RENTDISPATCHRESPONE("车辆出库单"),
    CARCHECKLISTRESPONSELIST("核对单"),
    RENTTAKERETURNCARREQUEST("取还验车单")
}
