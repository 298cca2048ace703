/*
 * Shows one row per WayCityDo stop with its name, a count of passengers getting on and off, and
 * two horizontal lists of passenger headers built by UserHeaderAdapter: passengers getting on as
 * type 0 and those getting off as type 1. A tap in either inner list reaches the
 * onHeadClickListener as click(type, pos, way), where way is the outer row's position.
 */
package com.teldevia.serve.view.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.model.ContactInfoModel;

import java.util.List;

public class PassengerAdapter extends BaseQuickAdapter<ContactInfoModel.WayCityDo,BaseViewHolder> {
    public PassengerAdapter(@Nullable List<ContactInfoModel.WayCityDo> data) {
        super(R.layout.item_passenger_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactInfoModel.WayCityDo item) {
        // New inner adapters and layout managers are made on every bind, and the layout position
        // is captured now for the click callbacks.
        setAdapter((RecyclerView) helper.getView(R.id.rec_up_user), item, 0, helper.getLayoutPosition());
        setAdapter((RecyclerView) helper.getView(R.id.rec_down_user), item, 1, helper.getLayoutPosition());
        helper.setText(R.id.txt_title, item.getName());
        helper.setText(R.id.txt_count, getUpAndDowNum(item));
    }

    private String getUpAndDowNum(ContactInfoModel.WayCityDo item) {
        if (item != null){
            // For example, two passengers getting on and one getting off give "2人上车,1人下车"; a null
            // item gives "未知".
            return item.getUpContactsDtoList().size() + "人上车,"+item.getDownContactsDtoList().size()+"人下车";
        }else {
            return "未知";
        }
    }

    private void setAdapter(RecyclerView recyclerView, ContactInfoModel.WayCityDo datas, int requestType, int wayPosition) {
        UserHeaderAdapter adapter;
        if (requestType == 0){
            adapter = new UserHeaderAdapter(datas.getUpContactsDtoList(), requestType);
            adapter.setmListener(pos -> {
                notifyUpClick(wayPosition, pos);
            });
        }else {
            adapter = new UserHeaderAdapter(datas.getDownContactsDtoList(), requestType);
            adapter.setmListener(pos -> {
                notifyDownClick(wayPosition, pos);
            });
        }
        // HORIZONTAL with reverseLayout false lays the headers out left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void notifyUpClick(int i, int pos){
        // With no listener set, header taps are ignored.
        if (mListener != null){
            mListener.click(0, pos, i);
        }
    }
    private void notifyDownClick(int i, int pos){
        if (mListener != null){
            mListener.click(1, pos, i);
        }
    }
    private onHeadClickListener mListener;
    public void setmListener(onHeadClickListener listener){
        this.mListener = listener;
    }

    public interface onHeadClickListener{
        void click(int type, int pos, int way);
    }
}
