/*
 * Lists passengers as ContactsDto rows, each with a hint showing the last four digits of the phone
 * number and a confirm button that is hidden once getFinish() is true. The adapter keeps its own
 * list, filled from the constructor argument and replaced by setNewData; getData hands out that
 * same list. Button taps go to the onClickItem listener set through setListener, with type 1 and
 * the row's current position.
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
import com.teldevia.serve.model.obj.ContactsDto;
import com.teldevia.serve.view.utils.BUtils;

import java.util.ArrayList;
import java.util.List;

public class OffCarAdapter extends RecyclerView.Adapter<OffCarAdapter.MyViewHolder> {
    List<ContactsDto> contactsDtoList = new ArrayList<>();
    Context mContext;
    public OffCarAdapter(ArrayList<ContactsDto> data, Context context) {
        contactsDtoList.addAll(data);
        mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_off_car, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }
    private onClickItem listener;
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        ContactsDto data = contactsDtoList.get(i);
        // An exception thrown while filling the row is caught here, so the click listener below is
        // still attached.
        try {
            if (data.getFinish()){
                // Both branches set the enabled state and visibility because holders are recycled
                // and would otherwise keep the previous row's state.
                myViewHolder.actionTxt.setEnabled(false);
                myViewHolder.actionTxt.setVisibility(View.INVISIBLE);
                myViewHolder.hintTxt.setText("尾号"+ BUtils.INSTANCE.getPhoneNumEndFourStr(data.getPhone())+"乘客已经下车");
            }else {
                myViewHolder.actionTxt.setEnabled(true);
                myViewHolder.actionTxt.setVisibility(View.VISIBLE);
                myViewHolder.actionTxt.setText("确认下车");
                myViewHolder.actionTxt.setTextColor(mContext.getResources().getColor(R.color.color_text_1));
                myViewHolder.hintTxt.setText("请提醒尾号"+ BUtils.INSTANCE.getPhoneNumEndFourStr(data.getPhone())+"乘客准备及时下车");
            }
        } catch (Exception e) {

        }

        myViewHolder.actionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the reported position stays right
                // after items move, unlike the bind-time i.
                listener.onClick(1, myViewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactsDtoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView actionTxt;
        TextView hintTxt;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            actionTxt = itemView.findViewById(R.id.btn_get_car);
            hintTxt = itemView.findViewById(R.id.btn_hint);
        }
    }

    /**
     * Items are copied into the internal list, so later changes to dataList itself do not reach
     * the adapter.
     */
    public void setNewData(List<ContactsDto> dataList){
        contactsDtoList.clear();
        contactsDtoList.addAll(dataList);
        notifyDataSetChanged();
    }
    public List<ContactsDto> getData(){
        return contactsDtoList;
    }

    public onClickItem getListener() {
        return listener;
    }

    public void setListener(onClickItem listener) {
        this.listener = listener;
    }

    public interface onClickItem{
        void onClick(int type, int position);
    }
}
