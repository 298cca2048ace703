/*
 * RecyclerView adapter over a String array. Tapping a row reports that row's string to the
 * registered clickListener. setNewData replaces the array and redraws every row.
 */
package com.teldevia.serve.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevia.serve.R;

public class CarNumSelectAdapter extends RecyclerView.Adapter<CarNumSelectAdapter.MyViewHolder> {
    /**
     * Not final because setNewData swaps the whole array. getItemCount reads its length, so it
     * needs a non-null array before the list lays out.
     */
    private String[] datas;
    private final Context mContext;

    public CarNumSelectAdapter(String[] datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_num_select, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        myViewHolder.valueTxt.setText(datas[i]);
        // The lambda captures the bind-time position i and later indexes datas with it. setNewData
        // rebinds all rows, so the index stays in step with a replaced array.
        myViewHolder.valueTxt.setOnClickListener(v -> this.onItemClick(i, v));
    }

    private void onItemClick(int i, View v) {
        // A listener has to be set through setmListener before any row is tapped.
        mListener.click(datas[i]);
    }

    @Override
    public int getItemCount() {
        return datas.length;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView valueTxt;

        public MyViewHolder(View itemView) {
            super(itemView);
            valueTxt = itemView.findViewById(R.id.valueTxt);
        }
    }

    public interface clickListener {
        void click(String value);
    }

    private clickListener mListener;

    public clickListener getmListener() {
        return mListener;
    }

    public void setmListener(clickListener mListener) {
        this.mListener = mListener;
    }

    public void setNewData(String[] data1) {
        datas = data1;
        notifyDataSetChanged();
    }
}
