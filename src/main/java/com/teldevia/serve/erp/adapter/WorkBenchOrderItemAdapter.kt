package com.teldevia.serve.erp.adapter

import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teldevia.serve.R
import com.teldevia.serve.erp.bean.OrderStatisticBean

/**
 * 工作台业务量统计.
 */
class WorkBenchOrderItemAdapter(items: MutableList<OrderStatisticBean.DataItem>?) :
    BaseQuickAdapter<OrderStatisticBean.DataItem, BaseViewHolder>(
        R.layout.erp_item_order_count_layout,
        items
    ) {

    override fun convert(helper: BaseViewHolder, item: OrderStatisticBean.DataItem?) {
        if (item != null) {
            // A null value shows "0" and a null name shows an empty label.
            helper.setText(R.id.tv_order_count_num, (item.itemValue ?: 0).toString())
                .setText(R.id.tv_order_count_tips, item.itemName ?: "")
            // Sizes are raw pixels (60 and 36), not sp, so they ignore the user's font scale. They
            // override the layout on every bind.
            helper.getView<TextView>(R.id.tv_order_count_num)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, 60f)
            helper.getView<TextView>(R.id.tv_order_count_tips)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f)
        }
    }
}
