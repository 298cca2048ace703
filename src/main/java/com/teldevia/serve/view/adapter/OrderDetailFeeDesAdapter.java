/*
 * Shows FeeItem entries as rows of the item_order_fee_des layout, with getFeeName() in
 * txt_fee_name and getFeeMoney() in txt_fee_money, both set unchanged.
 */
package com.teldevia.serve.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.view.model.FeeItem;

import java.util.List;

public class OrderDetailFeeDesAdapter extends BaseQuickAdapter<FeeItem, BaseViewHolder> {

    public OrderDetailFeeDesAdapter(List<FeeItem> data) {
        super(R.layout.item_order_fee_des, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeeItem item) {
        helper.setText(R.id.txt_fee_name, item.getFeeName());
        helper.setText(R.id.txt_fee_money,item.getFeeMoney());
    }
}
