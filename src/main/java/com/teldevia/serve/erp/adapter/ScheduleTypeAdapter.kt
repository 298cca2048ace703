/*
 * Renders selectable schedule-tag chips, marking the one whose position equals selectedIndex as
 * selected on its container and both text views, and showing a count only for tags that carry one.
 */
package com.teldevia.serve.erp.adapter

import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teldevia.serve.erp.R
import com.teldevia.serve.erp.bean.CarScheduleTagBean

class ScheduleTypeAdapter: BaseQuickAdapter<CarScheduleTagBean, BaseViewHolder>(R.layout.item_order_type) {

    /**
     * Defaults to 0, so the first position starts selected; setSelectedIndex only stores the
     * value, so the caller must refresh the list for the change to show.
     */
    private var selectedIndex = 0

    fun setSelectedIndex(isSelectedIndex: Int){
        this.selectedIndex = isSelectedIndex
    }

    override fun convert(helper: BaseViewHolder, item: CarScheduleTagBean) {
        val ll = helper.getView<LinearLayoutCompat>(R.id.rl_schedule)
        val tvOrderType = helper.getView<TextView>(R.id.tv_order_type)
        val tvOrderNum = helper.getView<TextView>(R.id.tv_order_num)

        tvOrderType.text = item.name

        ll.isSelected = selectedIndex == helper.absoluteAdapterPosition
        tvOrderType.isSelected = selectedIndex == helper.absoluteAdapterPosition
        tvOrderNum.isSelected = selectedIndex == helper.absoluteAdapterPosition
        // With this library's BaseViewHolder, setGone true makes the count visible and false hides
        // it, so a null num hides the count view.
        item.num?.let {
            helper.setGone(R.id.tv_order_num, true)
                .setText(R.id.tv_order_num, "${item.num}")
        } ?: run {
            helper.setGone(R.id.tv_order_num, false)
        }

    }

}
