/*
 * Lists the extra fees of a check order, one row per fee, with a title looked up from its fee code
 * and a money line filled into a string resource from the predicted, paid and total prices. Each
 * digit in the money line, except one in the final position, is coloured orange.
 */
package com.teldevia.serve.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevia.serve.R;
import com.teldevia.serve.model.TotalCheckOrderDetailModel;
import com.teldevia.serve.view.utils.FeeCode;

import java.util.ArrayList;

public class TotalCheckOrderDetailAdapter extends RecyclerView.Adapter<TotalCheckOrderDetailAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Filled once in the constructor with a copy of the caller's data; no method changes it
     * afterwards.
     */
    private final ArrayList<TotalCheckOrderDetailModel.RentCollectExtraPriceResponse> list = new ArrayList<>();

    public TotalCheckOrderDetailAdapter(Context mContext,ArrayList<TotalCheckOrderDetailModel.RentCollectExtraPriceResponse> data) {
        this.mContext = mContext;
        list.addAll(data);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_total_check_order_detail,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        TotalCheckOrderDetailModel.RentCollectExtraPriceResponse data = list.get(position);
        viewHolder.titleTxt.setText(getTitle(data.getFeeCode()));
        String money = getShouldReplaceStr(data.getPredictPrice(), data.getPaymentPrice(),data.getTotalPrice());
        viewHolder.moneyTxt.setText(changeMoneyColor(money));
    }

    private String getShouldReplaceStr(String predictPrice, String paymentPrice,String totalMoney) {
        // A minus sign in the payment price picks the start-finish template and strips every minus
        // from the value, so "-30" is passed as "30"; otherwise the post-finish template gets the
        // price unchanged.
        if (paymentPrice.contains("-")) {
            return mContext.getString(R.string.start_finish_total, predictPrice, paymentPrice.replace("-",""),totalMoney);
        }
        return mContext.getString(R.string.post_finish_total, predictPrice, paymentPrice,totalMoney);
    }

    private SpannableStringBuilder changeMoneyColor(String data) {
        SpannableStringBuilder style = new SpannableStringBuilder(data);
        char[] chars = data.toCharArray();
        // The loop stops one short of the end, so the last character is never coloured; each digit
        // gets its own one-character span.
        for (int i=0;i<chars.length-1;i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa733")), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } return style;
    }

    /**
     * An empty code, a null code, or one with no matching FeeCode constant all give an empty
     * title, because valueOf throws and the catch returns "".
     */
    private String getTitle(String feeCode){
        try {
            if (feeCode.isEmpty()) return "";
            return mContext.getString(FeeCode.valueOf(feeCode).getStrid());
        } catch (Exception e){
            return "";
        }


    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTxt, moneyTxt;
         public MyViewHolder(View itemView) {
             super(itemView);
             titleTxt = itemView.findViewById(R.id.title_txt);
             moneyTxt = itemView.findViewById(R.id.money_txt);
        }
    }
}
