/*
 * Binds statistic entries to list cells, showing each entry's numeric value as text beside its
 * name; a null item leaves the recycled cell's previous content in place.
 */
package com.teldevia.serve.erp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teldevia.serve.erp.R
import com.teldevia.serve.erp.bean.StatisticsBean

class ScheduleStatisticAdapter: BaseQuickAdapter<StatisticsBean.DataItemsBean, BaseViewHolder>(R.layout.item_schedule_statistic) {

    override fun convert(helper: BaseViewHolder, item: StatisticsBean.DataItemsBean?) {
        item?.let {
            helper.setText(R.id.tv_num, it.itemValue.toString())
                .setText(R.id.tv_schedule_status, it.name)
        }
    }


}
