/*
 * Binds car transfer log rows with a Glide-loaded car model image, a formatted next-trip alert and
 * driver contact. Each bind first resets both action views and the driver block to visible. The
 * state then hides or relabels them: state 2 splits on isMytransfer into the transferring side or
 * the receiving side, and state 3 shows an ended-trip alert. Taps on the action views send a type
 * code and the row position to the onClickItem listener, and the phone row dials the driver whose
 * contact is displayed.
 */
package com.teldevia.serve.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.model.obj.CarTransferLogResponse;
import com.teldevia.serve.view.utils.BUtils;
import com.teldevia.serve.view.utils.SharePreferenceContact;
import com.teldevia.serve.view.utils.SharePreferencesApi;

import java.util.List;

public class CarmanagerTripeAdapter extends BaseQuickAdapter<CarTransferLogResponse, BaseViewHolder> {
    public CarmanagerTripeAdapter(List<CarTransferLogResponse> newModels) {
        super(R.layout.item_car_manager_trip, newModels);
    }

    protected void convert(BaseViewHolder helper, CarTransferLogResponse item) {

        ImageView carImage = (ImageView) helper.getView(R.id.imageview);

        TextView handleOverTxt = (TextView) helper.getView(R.id.handleOverTxt);
        TextView enterHouseTxt = (TextView) helper.getView(R.id.enterHouseTxt);

        LinearLayout callPhoneLL = (LinearLayout) helper.getView(R.id.callPhoneLL);

        LinearLayout driverInfoLL = (LinearLayout) helper.getView(R.id.driverInfoLL);

        // Loads into the recycled ImageView on every bind, so each row's image replaces the one
        // the view showed before.
        Glide.with(mContext).load(item.getCarModelImg()).into(carImage);
        helper.setText(R.id.carNumTxt, item.getCarNum());
        helper.setText(R.id.carModelTxt, item.getCarModelName());
        // Formats the carmanager_trip string resource with the car number and the next order time
        // as its two arguments.
        String nextTImeStr = mContext.getString(R.string.carmanager_trip, item.getCarNum(), item.getNextOrderTime());
        helper.setText(R.id.alertTxt, nextTImeStr);
        helper.setText(R.id.driverNameTxt, "接收司机：" + item.replaceReceiveDriverNameName());

        helper.setText(R.id.driverPhoneTxt, item.replaceReceiveDriverPhone());

        // The label, visibility and driver block are reset on every bind. Recycled rows from state
        // 2 or 3 would otherwise carry hidden views into a state 1 row, which changes nothing
        // below.
        enterHouseTxt.setVisibility(View.VISIBLE);
        enterHouseTxt.setText("车辆入库");
        handleOverTxt.setVisibility(View.VISIBLE);
        driverInfoLL.setVisibility(View.VISIBLE);
        switch (item.getState()) {
            case 1:
                break;
            case 2: //转交；
                // The transfer driver is the current user, so both actions stay visible for
                // handing the car over or storing it.
                if (isMytransfer(item)) {
                    handleOverTxt.setText("车辆转交");
                    enterHouseTxt.setText("车辆入库");
                } else {
                    // The current user is receiving the car. The hand-over view is hidden, and the
                    // driver line switches from the receiving driver to the transfer driver.
                    handleOverTxt.setVisibility(View.GONE);
                    enterHouseTxt.setText("车辆接收");
                    helper.setText(R.id.driverNameTxt, "交付司机：" + item.replaceTransferDriverName());
                    helper.setText(R.id.driverPhoneTxt, item.replaceTransferDriverPhone());
                }
                break;
            case 3:
                // An ended trip hides the driver block and hand-over view and replaces the alert.
                // Only the action view remains, and it reports type 3.
                handleOverTxt.setVisibility(View.GONE);
                driverInfoLL.setVisibility(View.GONE);
                helper.setText(R.id.alertTxt, "行程已结束，请安排车辆入库");
                break;
        }
        handleOverTxt.setOnClickListener(v -> this.onHandOverClick(helper, v));
        enterHouseTxt.setOnClickListener(v -> this.onEnterHouseClick(item, helper, v));
        callPhoneLL.setOnClickListener(v -> this.onCallPhoneClick(item, v));

    }

    private void onHandOverClick(BaseViewHolder helper, View v) {
        listener.onClick(1, helper.getLayoutPosition());
    }

    /**
     * For example, a state 2 row whose transfer driver id matches the stored user id reports 3,
     * while any other state 2 row reports 2. States 1 and 3 report 3, and any other state reports
     * nothing.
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
        // String.equals gives false for a null transfer driver id, so such a row is treated as
        // someone else's transfer.
        String userId = SharePreferencesApi.Companion.getInstance()
                .getString(SharePreferenceContact.Companion.getUSER_ID(), "");
        return userId.equals(item.getTransferDriverId());
    }

    private void onCallPhoneClick(CarTransferLogResponse item, View v) {
        // Dials the transfer driver only for a state 2 row received by the current user, which is
        // the case where convert shows that driver. Otherwise it dials the receiving driver.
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
     * type is 1 for hand-over, 2 for receiving a state 2 transfer, or 3 for the other action-view
     * cases. position is the holder's layout position at click time.
     */
    public interface onClickItem {
        void onClick(int type, int position);
    }
}
