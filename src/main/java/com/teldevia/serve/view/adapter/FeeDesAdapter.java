/*
 * Binds the extra-price rows of a check order. Each row shows a fee type label looked up from
 * FeeCode, a text built from the predicted and payment prices, and the total price with a currency
 * suffix. An unknown fee code falls back to a fixed label while still showing both price texts.
 */
package com.teldevia.serve.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.model.TotalCheckOrderDetailModel;
import com.teldevia.serve.view.utils.FeeCode;

import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import org.jetbrains.annotations.NotNull;

public class FeeDesAdapter extends BaseQuickAdapter<TotalCheckOrderDetailModel.RentCollectExtraPriceResponse, BaseViewHolder> {
    public FeeDesAdapter(List<TotalCheckOrderDetailModel.RentCollectExtraPriceResponse> newModels) {
        super(R.layout.item_fee_des, newModels);
    }

    protected void convert(@NotNull BaseViewHolder helper, TotalCheckOrderDetailModel.RentCollectExtraPriceResponse item) {
        // FeeCode.valueOf throws for a code that is not an enum constant, and for null. The catch
        // then uses a fixed label and rebinds the two price texts, so rows with unknown codes
        // still show their amounts.
        try {
            helper.setText(R.id.typeTxt, FeeCode.valueOf(item.getFeeCode()).getStrid());
            helper.setText(R.id.desTxt, getCenterTxt(item));
            helper.setText(R.id.valueTxt, getRightTxt(item));
        } catch (Exception exception) {
            helper.setText(R.id.typeTxt, "附加费用");
            helper.setText(R.id.desTxt, getCenterTxt(item));
            helper.setText(R.id.valueTxt, getRightTxt(item));
            LogUtils.e("费用项补全");
        }
    }

    private String getCenterTxt(TotalCheckOrderDetailModel.RentCollectExtraPriceResponse item) {
        String des = "";
        des += "预付" + item.getPredictPrice() + "  ";

        // A minus sign in the payment price marks a refund. For example, "-20" gives the refund
        // label followed by 20, while "35" gives the payable label followed by 35. In the else
        // branch the replace leaves the value unchanged, because it has no minus.
        if (item.getPaymentPrice().contains("-")) {
            des += "应退" + item.getPaymentPrice().replace("-", "");
        } else {
            des += "应付" + item.getPaymentPrice().replace("-", "");
        }
        return des;
    }

    private String getRightTxt(TotalCheckOrderDetailModel.RentCollectExtraPriceResponse item) {
        // Appends the currency character to the total exactly as the model returns it, with no
        // number formatting.
        return item.getTotalPrice() + "元";
    }
}
