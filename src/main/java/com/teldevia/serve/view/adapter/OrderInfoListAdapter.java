/*
 * Shows OrderInfoItem name and value pairs in the item_value_name row layout. The list passed to
 * the constructor is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.teldevia.serve.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevia.serve.R;
import com.teldevia.serve.model.obj.OrderInfoItem;

import java.util.ArrayList;

public class OrderInfoListAdapter extends RecyclerView.Adapter<OrderInfoListAdapter.MyViewHolder> {

    private final ArrayList<OrderInfoItem> dataList;
    private final Context mContext;

    public OrderInfoListAdapter(ArrayList<OrderInfoItem> dataList, Context mContext) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against viewGroup with attachToRoot false lets the row get its layout params
        // from the RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_value_name, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        OrderInfoItem item = dataList.get(i);
        myViewHolder.nameTxt.setText(item.name);
        myViewHolder.valueTxt.setText(item.value);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once per holder so binding avoids repeated findViewById calls.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTxt;
        TextView valueTxt;
        View line;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTxt = itemView.findViewById(R.id.tv_name);
            valueTxt = itemView.findViewById(R.id.txt_value);
            line = itemView.findViewById(R.id.line);
        }
    }
}
