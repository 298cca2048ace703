/*
 * Shows label-value rows of trip details, each with an optional call button that dials the item's
 * phone number, and a divider under every row but the last.
 */
package com.teldevia.serve.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.view.utils.BUtils;

import java.util.List;

public class TripeFromAdapter extends BaseQuickAdapter<TripeFromAdapter.InfoItem,BaseViewHolder> {
    public TripeFromAdapter(int layoutResId, List<InfoItem> data) {
        super(R.layout.adapter_item_tripe_info,data);
    }



    @Override
    protected void convert(BaseViewHolder helper, InfoItem item) {
        helper.setText(R.id.name_txt,item.name + ": ");
        helper.setText(R.id.value_txt,item.value);
        ImageView view= helper.getView(com.leo618.zip.R.id.image);
        TextView callPhoneTxt = helper.getView(R.id.call_phone_txt);
        // INVISIBLE rather than GONE keeps the space the button takes in the row.
        if (item.isShowImage) {
            callPhoneTxt.setVisibility(View.VISIBLE);
        } else {
            callPhoneTxt.setVisibility(View.INVISIBLE);
        }

        // Items built without a phone number pass null to callPhone; the button is only visible
        // when isShowImage is true.
        callPhoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BUtils.INSTANCE.callPhone(item.phoneNum,mContext);
            }

        });

        // Both branches set the divider because a recycled view may come from a row in the other
        // state.
        if (helper.getAdapterPosition() == mData.size() -1) {
            helper.getView(R.id.line_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line_view).setVisibility(View.VISIBLE);
        }



    }

    /**
     * Each constructor fills more fields than the one before; fields left out stay false or null,
     * so the two-argument form hides the call button.
     */
    public static class InfoItem{


        String name,value;
        boolean isShowImage;
        String phoneNum;
        public InfoItem(String name,String value){
            this.name = name;
            this.value = value;
        }

        public InfoItem(String name,String value,boolean isShowImage) {
            this.name = name;
            this.value = value;
            this.isShowImage = isShowImage;
        }

        public InfoItem(String name,String value,boolean isShowImage,String phoneNum) {
            this.name = name;
            this.value = value;
            this.isShowImage = isShowImage;
            this.phoneNum = phoneNum;
        }
    }
}
