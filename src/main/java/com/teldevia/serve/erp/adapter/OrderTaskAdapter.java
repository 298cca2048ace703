/*
 * Adapter that shows each statistics data item as an rv_order_item row with its value and its
 * name.
 */
package com.teldevia.serve.erp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.erp.bean.StatisticsBean;

import java.util.List;

public class OrderTaskAdapter extends BaseQuickAdapter<StatisticsBean.DataItemsBean, BaseViewHolder> {

    public OrderTaskAdapter(List<StatisticsBean.DataItemsBean> data) {
        super(R.layout.rv_order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticsBean.DataItemsBean item) {

        // Concatenating with "" turns the value into a String whatever its type, so the text
        // overload of setText is used.
        helper.setText(R.id.number_tv, item.getItemValue() + "");
        helper.setText(R.id.item_title_tv, item.getItemName());
    }
}
