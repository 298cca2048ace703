/*
 * Shows label and value rows for order details, each with an optional phone icon that dials the
 * row's phoneNum through BUtils and an optional add icon. Every visibility in convert is set in
 * both directions because holders are recycled. The divider under the last row is hidden.
 */
package com.teldevia.serve.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.view.utils.BUtils;

import java.util.List;

public class OrderDetailInfoAdapter extends BaseQuickAdapter<OrderDetailInfoAdapter.InfoItem, BaseViewHolder> {

    public OrderDetailInfoAdapter(List<InfoItem> data) {
        super(R.layout.item_order_info, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, InfoItem item) {
        helper.setText(R.id.tv_name, item.name);
        // A null or empty value clears txt_value.
        if (!TextUtils.isEmpty(item.value)){
            helper.setText(R.id.txt_value,item.value);
        }else {
            helper.setText(R.id.txt_value, "");
        }
        TextView txtPhone = helper.getView(R.id.img_phone);
        if (item.isShowImage){
            txtPhone.setVisibility(View.VISIBLE);
        }else {
            txtPhone.setVisibility(View.GONE);
        }
        // The listener is attached even when the icon is hidden; rows built without a phoneNum
        // pass null to callPhone.
        txtPhone.setOnClickListener(v-> {
            callItemPhone(item, v);
        });
        // Compares against mData.size()-1, so with three items only the row at position 2 loses
        // its lineView.
        if (helper.getLayoutPosition() == mData.size()-1){
            helper.getView(R.id.lineView).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.lineView).setVisibility(View.VISIBLE);
        }
        if (item.isCanNextAction){
            helper.getView(R.id.img_add).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.img_add).setVisibility(View.GONE);
        }
    }

    private void callItemPhone(InfoItem item, View v) {
        BUtils.INSTANCE.callPhone(item.phoneNum,mContext);
    }

    public static class InfoItem{
        public boolean isShowImage;
        public String value;
        public boolean isCanNextAction;
        public String name;
        public String phoneNum;
        /**
         * Items built by this constructor have no phone icon, no add icon and a null phoneNum.
         */
        public InfoItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
        public InfoItem(String name, String value,boolean isShowImage, String phoneNum){
            this.name = name;
            this.value = value;
            this.isShowImage = isShowImage;
            this.phoneNum = phoneNum;
        }

        /**
         * Leaves value null, so convert clears txt_value for this row.
         */
        public InfoItem(String name, boolean isCanNextAction) {
            this.name = name;
            this.isCanNextAction = isCanNextAction;
        }
    }
}
