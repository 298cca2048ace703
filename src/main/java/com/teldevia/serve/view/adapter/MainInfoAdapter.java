/*
 * Shows up to two sections from an OrdersModel: one for car transfer logs and one for order
 * records, each with a title and a nested list backed by a TaskItemAdapter. getItemCount
 * recomputes count, haveOrder and haveCarTrip on each call, and onBindViewHolder reads those
 * fields, so binding depends on RecyclerView asking for the count first. Nested adapters are kept
 * in adapterList in the order positions are first bound.
 */
package com.teldevia.serve.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevia.serve.R;
import com.teldevia.serve.model.OrdersModel;
import com.teldevia.serve.view.widgets.HorizontalItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MainInfoAdapter extends RecyclerView.Adapter<MainInfoAdapter.MyViewHolder> {

    private Context mContext;
    private OrdersModel model;
    private TaskItemAdapter adapter;
    /**
     * Holds one entry per position whose nested list has been set up; its size decides whether
     * setAdapter builds a new TaskItemAdapter.
     */
    private List<TaskItemAdapter> adapterList = new ArrayList<>();
    public MainInfoAdapter(Context context, OrdersModel mode) {
        model = mode;
        mContext = context;
    }
    /**
     * Counts the non-empty arrays in model.getData(): records and car transfer logs add one each,
     * so the result is 0, 1 or 2, and 0 when model is null.
     */
    private int getSize(){
        haveOrder = false;
        haveCarTrip = false;
        count = 0;
        if (model != null){
            if (model.getData().getRecords() != null && model.getData().getRecords().length > 0){
                count++;
                haveOrder = true;
            }
            if (model.getData().getCarTransferLogResponseList() != null && model.getData().getCarTransferLogResponseList().length > 0){
                count++;
                haveCarTrip = true;
            }
        }
        return count;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_task_post_cars_item_view, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // With two sections, the car trip title goes first. With one section, haveCarTrip picks
        // the title: for example, records present but no transfer logs gives count 1 and "订单行程".
        if (count == 2){//两条数据一条车辆行程，一条订单行程
            if (i == 0){
                myViewHolder.typeTxt.setText("车辆行程");
            }
            if (i == 1){
                myViewHolder.typeTxt.setText("订单行程");
            }

        }else {
            myViewHolder.typeTxt.setText(haveCarTrip ? "车辆行程" : "订单行程");
        }

        setAdapter(myViewHolder, i);
    }

    private void setAdapter(@NonNull MyViewHolder myViewHolder, int i) {
        // Positions already in adapterList skip the setup, and only the adapter field, which holds
        // the most recently created TaskItemAdapter, is notified.
        if (i < adapterList.size()){

        }else {
            adapter = new TaskItemAdapter(null);
            myViewHolder.orderInfoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            myViewHolder.orderInfoRecyclerView.addItemDecoration(new HorizontalItemDecoration(mContext.getResources().getDimensionPixelSize(R.dimen.dp_12), 0, true, false));
            myViewHolder.orderInfoRecyclerView.setAdapter(adapter);
            // Nested scrolling is off so the inner list moves with the outer one.
            myViewHolder.orderInfoRecyclerView.setNestedScrollingEnabled(false);
            myViewHolder.orderInfoRecyclerView.setFocusableInTouchMode(false);
            adapterList.add(adapter);

        }
        adapter.notifyDataSetChanged();
    }

    int count = 0;
    private boolean haveCarTrip = false;
    private boolean haveOrder = false;
    @Override
    public int getItemCount() {
        return getSize();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        RecyclerView orderInfoRecyclerView;
        TextView typeTxt;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            orderInfoRecyclerView = itemView.findViewById(R.id.recycler_order_info);
            typeTxt = itemView.findViewById(R.id.txt_info_type);
        }
    }
}
