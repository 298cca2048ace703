/*
 * Binds car transfer log rows: car number, model, driver contact and trip message. The state (1, 2
 * or 3) then picks the title, the action label, and whether the hand-over view and divider show.
 * For state 2, isMytransfer compares the stored user id with the transfer driver id to tell
 * whether the current user is handing the car over or receiving it. Taps become a type code plus
 * the row position for the onClickItem listener, and the phone icon dials the driver the row
 * displays.
 */
package com.teldevia.serve.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.model.obj.CarTransferLogResponse;
import com.teldevia.serve.view.utils.BUtils;
import com.teldevia.serve.view.utils.SharePreferenceContact;
import com.teldevia.serve.view.utils.SharePreferencesApi;

import java.util.List;

public class CarTripAdapter extends BaseQuickAdapter<CarTransferLogResponse, BaseViewHolder> {
    public CarTripAdapter(List<CarTransferLogResponse> newModels) {
        super(R.layout.item_car_trip, newModels);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarTransferLogResponse item) {
        View handOver = helper.getView(R.id.handOverTxt);
        View enterHouseTxt = helper.getView(R.id.enterHouseTxt);
        View line = helper.getView(R.id.line);
        helper.setText(R.id.carNumTxt, item.getCarNum());
        helper.setText(R.id.carManagerTxt, item.replaceReceiveDriverNameName());
        helper.setText(R.id.managerPhoneTxt, item.replaceReceiveDriverPhone());
        // Defaults for the phone icon and trip message are set on every bind because rows are
        // recycled; state 3 overrides both below.
        helper.setVisible(R.id.callPhoneImage, true);
        helper.setText(R.id.carMsgTxt, "车辆将于 " + item.getNextOrderTime() + " 开始行程");
        helper.setText(R.id.modelTxt, item.getCarModelName());


        // A state other than 1, 2 or 3 keeps the default texts but leaves the label, title and
        // visibility the recycled view last had.
        switch (item.getState()) {
            case 1:
                //接收
                helper.setText(R.id.enterHouseTxt, "入库");
                handOver.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);

                helper.setText(R.id.titleTxt, "车辆接收");
                break;
            case 2: //转交；
                if (isMytransfer(item)) {
                    helper.setText(R.id.enterHouseTxt, "入库");
                    handOver.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    helper.setText(R.id.titleTxt, "车辆转交");

                } else {
                    helper.setText(R.id.enterHouseTxt, "收车");
                    helper.setText(R.id.carManagerTxt, item.replaceTransferDriverName());
                    helper.setText(R.id.managerPhoneTxt, item.replaceTransferDriverPhone());
                    handOver.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    helper.setText(R.id.titleTxt, "车辆接收");
                }
                break;
            case 3:
                helper.setText(R.id.enterHouseTxt, "入库");
                handOver.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                helper.setText(R.id.carManagerTxt, "------");
                helper.setText(R.id.managerPhoneTxt, "------");
                helper.setText(R.id.titleTxt, "车辆转交");
                helper.setVisible(R.id.callPhoneImage, false);
                helper.setText(R.id.carMsgTxt, "行程已结束，请安排车辆入库");
                break;
        }
        handOver.setOnClickListener(v -> this.onHandOverClick(helper, v));
        // item is captured at bind time, so a click uses the state the row was drawn with.
        enterHouseTxt.setOnClickListener(v -> this.onEnterHouseClick(item, helper, v));
        View callPhone = helper.getView(R.id.callPhoneImage);
        callPhone.setOnClickListener(v -> this.onCallPhoneClick(item, v));
    }

    private void onHandOverClick(BaseViewHolder helper, View v) {
        listener.onClick(1, helper.getLayoutPosition());
    }

    /**
     * Matches the label set in convert. For example, a state 2 row whose transfer driver id equals
     * the stored user id reports type 3, and any other state 2 row reports type 2. States 1 and 3
     * report 3, and other states report nothing.
     */
    private void onEnterHouseClick(CarTransferLogResponse item, BaseViewHolder helper, View v) {
        if (item.getState() == 2) {
            if (isMytransfer(item)) {
                listener.onClick(3, helper.getLayoutPosition());
            } else {
                listener.onClick(2, helper.getLayoutPosition());
            }
        } else if (item.getState() == 3) {
            listener.onClick(3, helper.getLayoutPosition());
        } else if (item.getState() == 1) {
            listener.onClick(3, helper.getLayoutPosition());
        }
    }

    /**
     * 转交司机是否为当前账户
     */
    public boolean isMytransfer(CarTransferLogResponse item) {
        // String.equals returns false for a null transfer driver id, so such rows count as not the
        // user's.
        String userId = SharePreferencesApi.Companion.getInstance()
                .getString(SharePreferenceContact.Companion.getUSER_ID(), "");
        return userId.equals(item.getTransferDriverId());
    }

    private void onCallPhoneClick(CarTransferLogResponse item, View v) {
        // Same rule as the displayed contact. Only a state 2 row where the user is not the
        // transfer driver dials the transfer driver. Every other row dials the receiving driver,
        // including state 3, where the shown number is dashes.
        if (item.getState() == 2 && !isMytransfer(item)) {
            BUtils.INSTANCE.callPhone(item.getTransferDriverPhone(), mContext);
        } else {
            BUtils.INSTANCE.callPhone(item.getReceiveDriverPhone(), mContext);
        }
    }

    private onClickItem listener;

    public onClickItem getListener() {
        return listener;
    }

    public void setListener(onClickItem listener) {
        this.listener = listener;
    }

    /**
     * type is 1 from the hand-over view, or 2 or 3 from the action view as chosen in
     * onEnterHouseClick. position is the holder's layout position at click time.
     */
    public interface onClickItem {
        public void onClick(int type, int position);
    }
}
