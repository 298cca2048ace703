/*
 * Shows fee rows using the item_order_detail_fee_item_layout row, putting each InfoItem's name in
 * feeNameTxt and its value in txt_fee.
 */
package com.teldevia.serve.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;

import java.util.List;

public class OrderDetailFeeAdapter extends BaseQuickAdapter<OrderDetailFeeAdapter.InfoItem, BaseViewHolder> {

    public OrderDetailFeeAdapter(List<InfoItem> data) {
        super(R.layout.item_order_detail_fee_item_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, InfoItem item) {
        helper.setText(R.id.feeNameTxt, item.name);
        helper.setText(R.id.txt_fee,item.value);
    }


    /**
     * Plain holder for one fee row. Both strings are shown exactly as given, so any formatting of
     * the amount must happen before the list is built.
     */
    public static class InfoItem{
        public String value;
        public String name;
        public InfoItem(String name, String value){
            this.name = name;
            this.value = value;
        }
    }
}
