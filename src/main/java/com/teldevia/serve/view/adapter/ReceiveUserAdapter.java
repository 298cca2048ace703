/*
 * Lists passengers for a pickup screen, each row holding an action text that marks the passenger
 * as picked up and an image that starts a call. Clicks are not handled here: both go to the one
 * listener set through setListener, as type 1 for the action and 2 for the call, with the row's
 * adapter position read at click time. Rows come from a list of the adapter's own, which
 * setNewData refills wholesale.
 */
package com.teldevia.serve.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevia.serve.R;
import com.teldevia.serve.model.obj.ContactsDto;
import com.teldevia.serve.view.utils.BUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiveUserAdapter extends RecyclerView.Adapter<ReceiveUserAdapter.MyViewHolder> {

    List<ContactsDto> contactsDtoList;
    Context mContext;

    /**
     * Copies the given contacts into a list of its own, so later changes to the caller's list are
     * not seen until setNewData is called.
     */
    public ReceiveUserAdapter(ArrayList<ContactsDto> contactsDtos, Context mContext) {
        contactsDtoList = new ArrayList<>();
        contactsDtoList.addAll(contactsDtos);
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_receive_user,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        ContactsDto data = contactsDtoList.get(i);

        // Both branches set enabled state, text and colour, because a recycled holder keeps what
        // the previous row left: a finished passenger gets a disabled on-board label in blue,
        // others an enabled picked-up action in white.
        if (data.getFinish()){
            myViewHolder.actionTxt.setEnabled(false);
            myViewHolder.actionTxt.setText("乘客已上车");
            myViewHolder.actionTxt.setTextColor(mContext.getResources().getColor(R.color.mainBlue3));
        } else {
            myViewHolder.actionTxt.setEnabled(true);
            myViewHolder.actionTxt.setText("接到乘客");
            myViewHolder.actionTxt.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // The listener is called without a null check, so setListener must run before any row can
        // be clicked.
        myViewHolder.actionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(1,myViewHolder.getAdapterPosition());
            }
        });

        myViewHolder.callPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(2,myViewHolder.getAdapterPosition());
            }
        });

        // Any exception while building the last-four-digit label is swallowed, and the phone text
        // is then left as it was.
        try {
            myViewHolder.phoneTxt.setText("尾号" + BUtils.INSTANCE.getPhoneNumEndFourStr(data.getPhone()));
        } catch (Exception e){}

    }

    @Override
    public int getItemCount() {

        return contactsDtoList.size();
    }

    /**
     * Clears and refills the same list object, so a list got earlier from getData sees the new
     * rows; every row is then redrawn.
     */
    public void setNewData(List<ContactsDto> datas) {
        contactsDtoList.clear();
        contactsDtoList.addAll(datas);
        notifyDataSetChanged();
    }

    public List<ContactsDto> getData(){
        return contactsDtoList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView actionTxt,phoneTxt;
        ImageView callPhoneImage;
        public MyViewHolder(View itemView) {
            super(itemView);
            actionTxt = itemView.findViewById(R.id.action_txt);
            phoneTxt = itemView.findViewById(R.id.phone_txt);
            callPhoneImage = itemView.findViewById(R.id.call_phone_image);
        }
    }

    public interface onClickItem{
        void onClick(int type, int position);
    }

    private  onClickItem listener;

    public onClickItem getListener() {
        return listener;
    }

    public void setListener(onClickItem listener) {
        this.listener = listener;
    }
}
