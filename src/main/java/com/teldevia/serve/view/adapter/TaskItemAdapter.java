/*
 * Binds order cards for a task list in two layouts, chosen by each order's item type: normal
 * orders and self-drive orders. convert fills the shared fields first, then branches: self-drive
 * rows show a delivery or pickup service with one time and one place, normal rows show a
 * start-to-end trip with a collapsible list of way points built by setWayAdapter. Each branch maps
 * the trip state to one of three badges (done, booked, on trip). Row taps reach the listener set
 * by setmListener with the layout position, and the phone icon dials the order's user phone
 * directly.
 */
package com.teldevia.serve.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.model.obj.Order;
import com.teldevia.serve.model.obj.WayCity;
import com.teldevia.serve.view.expandtwo.ExpandableLayout;
import com.teldevia.serve.view.utils.BUtils;
import com.teldevia.serve.view.utils.OrderType;
import com.teldevia.serve.view.utils.ScreenUtil;
import com.teldevia.serve.view.utils.TimeUtils;
import com.teldevia.serve.view.utils.TripState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskItemAdapter extends BaseMultiItemQuickAdapter<Order,BaseViewHolder> {

    /**
     * Null until setmListener is called; taps are ignored while it is null.
     */
    public onClickListener mListener;

    /**
     * The base class matches Order.getItemType against these values to pick one of the two layouts
     * registered in the constructor.
     */
    public final static  int task_normal_order = 1;
    public final static  int task_self_driver_order = 2;


    public TaskItemAdapter(List<Order> data) {
        super(data);
        addItemType(task_normal_order, R.layout.adapter_item_task_order);
        addItemType(task_self_driver_order,R.layout.adapter_item_self_driver_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {

        OrderType orderType = OrderType.valueOf(item.isTourOrder());
        TripState tripState = TripState.valueOf(item.getState());
        // The order type label and time written here are overwritten below for self-drive orders.
        helper.setText(R.id.order_type_txt,mContext.getString(orderType.getStrId()));
        ImageView carTripImage = helper.getView(R.id.car_trip_state_image);
        helper.setText(R.id.time_txt,getTimeTxt(item));
        helper.setText(R.id.client_des_txt,"  " + item.getCarDes());
        helper.setText(R.id.car_number_txt,item.getCarNumber());
        helper.setText(R.id.customer_type_txt,isDaKehu(item));

        View remarksLL = helper.getView(R.id.remarks_ll);
        if (!(TextUtils.isEmpty(item.getRemarks()))) {
            remarksLL.setVisibility(View.VISIBLE);
            helper.setText(R.id.remarks_txt,"备注：" + item.getRemarks());
        } else {
            remarksLL.setVisibility(View.VISIBLE);
            helper.setText(R.id.remarks_txt,"备注：无");
        }
        // Return orders show the pickup-car label with the return time and return address; other
        // self-drive orders show the delivery label with the use-car time and place. Both times
        // are epoch-millisecond strings, so Long.parseLong throws on an empty or non-numeric
        // value.
        if (item.getItemType() == task_self_driver_order) {
            if (item.isReturn()) {
                helper.setText(R.id.order_type_txt,"收车服务");
                helper.setText(R.id.time_txt, TimeUtils.INSTANCE.convertChinaMDNum(new Date(Long.parseLong(item.getReturnTime()))));
                helper.setText(R.id.ways_txt,item.getHuanAddr());

            } else {
                helper.setText(R.id.order_type_txt,"交车服务");
                helper.setText(R.id.time_txt,TimeUtils.INSTANCE.convertChinaMDNum(new Date(Long.parseLong(item.getUseCarTime()))));
                helper.setText(R.id.ways_txt,item.getUseCarPlace());
            }
            // Three finished states give the done badge, two waiting states the booked badge, and
            // every other state the on-trip badge.
            if (tripState == TripState.RETURN_CAR_FINISH || tripState == TripState.SEND_CAR_FINISH || tripState == TripState.FINISH) {
                carTripImage.setImageResource(R.drawable.state_done);
                helper.setText(R.id.car_trip_state_txt,"已完成");
            } else if (tripState == TripState.GET_CAT_ING || tripState == TripState.RENT_WAIT_CAR) {
                carTripImage.setImageResource(R.drawable.state_ordering);
                helper.setText(R.id.car_trip_state_txt,"预约中");

            } else {
                carTripImage.setImageResource(R.drawable.state_trip);
                helper.setText(R.id.car_trip_state_txt,"行程中");

            }
        } else if (item.getItemType() == task_normal_order) {
            if (item != null) {
                // Normal orders use a narrower mapping: only FINISH counts as done and only
                // WAIT_START as booked.
                if (tripState == TripState.FINISH) {
                    carTripImage.setImageResource(R.drawable.state_done);
                    helper.setText(R.id.car_trip_state_txt,"已完成");

                } else if (tripState == TripState.WAIT_START) {
                    carTripImage.setImageResource(R.drawable.state_ordering);
                    helper.setText(R.id.car_trip_state_txt,"预约中");

                } else {
                    carTripImage.setImageResource(R.drawable.state_trip);
                    helper.setText(R.id.car_trip_state_txt,"行程中");

                }
                setWayAdapter(helper.getView(R.id.ways_list_view),item,helper.getView(R.id.first_way_txt));
                ExpandableLayout expandedWay = helper.getView(R.id.expand_layout);
                helper.setText(R.id.order_start_address_txt,item.getUseCarPlace());
                helper.setText(R.id.order_end_address_txt,item.getHuanAddr());
                ImageView wayTagImage = helper.getView(R.id.way_tag_image);
                // Toggles the way-point panel and keeps the arrow in step, down when collapsing
                // and up when expanding; it is set again on each bind so it refers to this row's
                // views.
                helper.getView(R.id.expand_ll).setOnClickListener(view ->{
                   if(expandedWay.isExpanded()){
                        wayTagImage.setImageResource(R.drawable.arrow_down);
                        expandedWay.collapse();
                    } else{
                        wayTagImage.setImageResource(R.drawable.arrow_up);
                        expandedWay.expand();
                    }
                });
                // The expand row is hidden when there are no way points; with three, the count
                // text reads "(3个途径点)".
                if (item.getWayCityDtoList().length > 0) {
                    helper.getView(R.id.expand_ll).setVisibility(View.VISIBLE);
                    helper.setText(R.id.way_cnt_txt,"(" + item.getWayCityDtoList().length + "个途径点)");
                } else {
                    helper.getView(R.id.expand_ll).setVisibility(View.GONE);
                }

            }
        }

        helper.getView(R.id.container).setOnClickListener(add -> onItemClicked(helper,add));
        View callTxt = helper.getView(R.id.call_phone_image);
        callTxt.setOnClickListener(add -> onCallClicked(item,add));

        View chuxing = helper.getView(R.id.container);
        // Only the last row gets a 20dp bottom margin; the else branch puts it back to 0 because a
        // recycled former last row may be reused in the middle.
        if (helper.getLayoutPosition() == mData.size() - 1){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) chuxing.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtil.INSTANCE.getDpToPx(20,mContext);
            chuxing.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) chuxing.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtil.INSTANCE.getDpToPx(0,mContext);
            chuxing.setLayoutParams(layoutParams);
        }

    }

    /**
     * Exceptions thrown by the listener are caught and printed so they do not propagate out of the
     * click.
     */
    private void onItemClicked(BaseViewHolder helper, View add) {
        try {
            if (mListener != null) {
                mListener.click(helper.getLayoutPosition());
            }
        } catch (Exception e){
            e.printStackTrace();
        }


    }

    private void onCallClicked(Order order,View add) {
        BUtils.INSTANCE.callPhone(order.getPlainUserPhone(),mContext);
    }


    /**
     * "PUB" is checked first, so a value containing both markers counts as an ordinary user, and a
     * value matching neither also falls back to ordinary user.
     */
    private String isDaKehu(Order item) {
        if (item.getIsdakehu().contains("PUB"))
            return "普通用户";
        if (item.getIsdakehu().contains("GOV_ENT"))
            return "政企客户";
        return "普通用户";
    }

    /**
     * Builds "start-end" from the use-car and return times, each an epoch-millisecond string,
     * skipping either part when empty; with only a return time the result starts with "-", and
     * with neither it is empty.
     */
    private String getTimeTxt(Order item){
        String timeTxt = "";
        if (item != null) {
            if (!(TextUtils.isEmpty(item.getUseCarTime()))){
                timeTxt =  TimeUtils.INSTANCE.convertChinaMDNum(new Date(Long.parseLong(item.getUseCarTime())));
            }
            if (!(TextUtils.isEmpty(item.getReturnTime()))) {
                timeTxt = timeTxt + "-" + TimeUtils.INSTANCE.convertChinaMDNum(new Date(Long.parseLong(item.getReturnTime())));
            }
        }
        return timeTxt;
    }


    /**
     * The first way point goes into the given text view and the rest into the nested list: three
     * way points give one in the text and two in the list, one gives text and an empty list, none
     * hides the text. Nested scrolling is off so the inner list moves with the outer one.
     */
    private void setWayAdapter(RecyclerView recyclerView,Order order,TextView textView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<WayCity> datas = new ArrayList<>();
        if (order.getWayCityDtoList().length >= 1 ) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(order.getWayCityDtoList()[0].getName());
        } else {
            textView.setVisibility(View.GONE);
        }

        if (order.getWayCityDtoList().length > 1) {
            for (int i=1;i<order.getWayCityDtoList().length;i++) {
                datas.add(order.getWayCityDtoList()[i]);
            }
        }
        recyclerView.setAdapter(new WayListAdapter(datas));
    }

    public void setmListener(onClickListener mListener) {
        this.mListener = mListener;
    }

    public interface onClickListener{
        void click(int position);
    }
}
