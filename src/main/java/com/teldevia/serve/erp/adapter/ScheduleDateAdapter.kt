/*
 * Binds one Date per cell of a week-style date strip: each cell shows the weekday name, plus
 * either a highlighted "今" marker for today or the two-digit day of month for other days. The host
 * must call setParentWidth with the strip's width before items are bound, because convert divides
 * that stored width into seven equal cells.
 */
package com.teldevia.serve.erp.adapter

import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teldevia.serve.erp.R
import java.util.Date

class ScheduleDateAdapter: BaseQuickAdapter<Date, BaseViewHolder>(R.layout.item_schedule_date) {

    /**
     * Pixel width shared by every cell; it stays 0 until setParentWidth runs, and until then cells
     * are sized to zero width.
     */
    private var parentWidth = 0

    override fun convert(helper: BaseViewHolder, item: Date) {
        helper.setText(R.id.tv_week, TimeUtils.getChineseWeek(item))
        // Both branches set the background, both text colours and the day text, so a recycled
        // holder never keeps the other state.
        if(TimeUtils.isToday(item)) {
            helper.setBackgroundColor(R.id.rl_schedule_date, ContextCompat.getColor(mContext, R.color.colorPrimary_04))
                .setTextColor(R.id.tv_week, ContextCompat.getColor(mContext, R.color.text_color_white))
                .setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.text_color_white))
                .setText(R.id.tv_day, "今")
        } else {
            helper.setBackgroundColor(R.id.rl_schedule_date, ContextCompat.getColor(mContext, R.color.white))
                .setTextColor(R.id.tv_week, ContextCompat.getColor(mContext, R.color.text_color_99))
                .setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.text_color_99))
                .setText(R.id.tv_day, TimeUtils.date2String(item, "dd"))
        }

        val cl = helper.getView<RelativeLayout>(R.id.rl_schedule_date)
        val lp = cl.layoutParams
        // Integer division into seven columns, e.g. 1080 px gives 154 px per cell and drops the 2
        // px remainder.
        lp.width = parentWidth/7
        lp.height = SizeUtils.dp2px(64f)
    }

    /**
     * 设置父控件宽度
     */
    fun setParentWidth(parentViewWidth: Int){
        parentWidth = parentViewWidth
    }

}
