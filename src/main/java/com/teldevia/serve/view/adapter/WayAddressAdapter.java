/*
 * Shows a route's way points in order and marks how far the trip has come: rows up to
 * currentPosition get an enabled position marker and the gps icon, later rows a disabled marker
 * and the tag icon. currentPosition is derived from currentWayId by getWayIsArrive, run both in
 * the constructor and in setCurrentWayId.
 */
package com.teldevia.serve.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevia.serve.R;
import com.teldevia.serve.model.obj.WayCity;

import java.util.List;

public class WayAddressAdapter extends RecyclerView.Adapter<WayAddressAdapter.MyViewHolder> {

    /**
     * Holds the caller's list itself, not a copy; getDatas hands the same object back.
     */
    List<WayCity> cityList;
    int currentPosition;
    int currentWayId;


    public WayAddressAdapter(List<WayCity> way,int currentWayId) {
        cityList = way;
        this.currentWayId = currentWayId;
        getWayIsArrive();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_simple_address,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        myViewHolder.wayName.setText(cityList.get(i).getName());
        // The last row hides its next-way icon, as no point follows it.
        if (i==cityList.size()-1) {
            myViewHolder.nextImage.setVisibility(View.GONE);
        } else {
            myViewHolder.nextImage.setVisibility(View.VISIBLE);
        }
        if (i<=currentPosition) {
            myViewHolder.currentPositionImage.setEnabled(true);
            myViewHolder.nextImage.setImageResource(R.drawable.gps_image);
        } else {
            myViewHolder.currentPositionImage.setEnabled(false);
            myViewHolder.nextImage.setImageResource(R.drawable.tag_image);
        }
    }





    // Sets currentPosition to the index before the current way point (-1 when there is none)
    void getWayIsArrive() {
        if (currentWayId == 0) {
            currentPosition = -1;
        }
        // With ids 11, 12 and 13 and a current id of 13, the match is index 2, so currentPosition
        // becomes 1 and rows 0 and 1 show as reached. If no id matches, currentPosition keeps its
        // earlier value, which is 0 on first use.
        for (int i=0;i<cityList.size();i++) {
            if (currentWayId == cityList.get(i).getId()) {
                currentPosition = i-1;
                break;
            }
        }
    }

    public List<WayCity> getDatas(){
        return cityList;
    }

    /**
     * Use this to move the trip on; every row is redrawn since any number of rows may change
     * state.
     */
    public void setCurrentWayId(int id) {
        currentWayId = id;
        getWayIsArrive();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cityList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView nextImage, currentPositionImage;
        public MyViewHolder(View itemView) {
            super(itemView);
            wayName = itemView.findViewById(R.id.way_name_txt);
            nextImage = itemView.findViewById(R.id.next_way_image);
            currentPositionImage = itemView.findViewById(R.id.current_position_image);
        }
        TextView wayName;

    }
}
