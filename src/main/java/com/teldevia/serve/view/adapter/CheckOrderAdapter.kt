/*
 * Shows one check order per row with its date, mileage, cost and duration, through the
 * quick-adapter's convert callback.
 */
package com.teldevia.serve.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teldevia.serve.R
import com.teldevia.serve.model.obj.CheckOrder
import com.teldevia.serve.view.utils.TimeUtils

import java.util.Date

class CheckOrderAdapter(data: List<CheckOrder>?) : BaseQuickAdapter<CheckOrder, BaseViewHolder>(R.layout.item_checkorder, data) {

    override fun convert(helper: BaseViewHolder, item: CheckOrder?) {
        if (item == null) {
            return
        }
        val it = item
        // checkDate is read as epoch milliseconds and formatted as month and day.
        helper.setText(R.id.dateLab, com.blankj.utilcode.util.TimeUtils.date2String(Date(it.checkDate.toLong()), "MM月dd日"))
                .setText(R.id.kmLab, "里程数：" + it.dayKilometre)
                .setText(R.id.priceLab, "费用：" + it.priceSubtotal)
        // dayHours is taken as milliseconds and divided by 1000 first; for example, "5400000"
        // becomes 5400 before it is passed to convertHMNo.
        helper.setText(R.id.hoursLab, "时长：" + TimeUtils.convertHMNo(it.dayHours.toLong() / 1000))


    }


}
