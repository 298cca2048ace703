/*
 * A data class, so equality and copy include isSelected, which defaults to false.
 */
package com.teldevia.serve.erp.bean

data class ScheduleOrderTypeBean( var orderTypeName: String, var  screenState : String,var isSelected :Boolean=false)
