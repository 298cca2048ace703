/*
 * Declares the presenter request for one car's schedule details over a time range, and the view's
 * success and failure callbacks.
 */
package com.teldevia.serve.view

import com.teldevia.serve.view.model.ScheduleModel

interface ScheduleDetailContract{

    interface Presenter{
        fun findCarSchedulingDetails(startTime:String,endTime:String,carInfoId:String)
    }


    interface View{
        fun findCarSchedulingDetailsSuccess(model:ScheduleModel)

        fun dataRequestFail(msg:String)
    }
}
