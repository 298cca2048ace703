/*
 * Lists daily check records, one row per day with its date and, depending on the type field,
 * either that day's duration or its distance.
 */
package com.teldevia.serve.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.model.TotalCheckOrderDetailModel;
import com.teldevia.serve.view.utils.TimeUtils;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TimeDesAdapter extends BaseQuickAdapter<TotalCheckOrderDetailModel.CollectCheckResponse, BaseViewHolder> {



    /**
     * 0 shows duration and any other value shows kilometres; setType does not refresh rows, so it
     * needs a later bind or notify call to take effect.
     */
    private int type = 0;

    public TimeDesAdapter(List<TotalCheckOrderDetailModel.CollectCheckResponse> data) {
        super(R.layout.adapter_item_total_check_order_time,data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TotalCheckOrderDetailModel.CollectCheckResponse item) {

        if (type == 0) {
            helper.setText(R.id.date_txt,TimeUtils.INSTANCE.convertYMD(new Date(Long.parseLong(item.getCheckDate()))));
            // dayDuration is in milliseconds and is cut to whole seconds first, so "5400000"
            // becomes 5400.
            helper.setText(R.id.time_des_txt, TimeUtils.INSTANCE.convertHMNo(Long.parseLong(item.getDayDuration())/1000));
        } else {
            helper.setText(R.id.date_txt,TimeUtils.INSTANCE.convertYMD(new Date(Long.parseLong(item.getCheckDate()))));
            helper.setText(R.id.time_des_txt, item.getDayKilometer() + "公里");
        }
    }
}
