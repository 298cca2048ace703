/*
 * RecyclerView adapter that binds each config entry of a CarShoppingResponse to a
 * car_shopping_action_item row, showing its icon and name and exposing one clickable area.
 */
package com.teldevia.serve.erp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.erp.bean.CarShoppingResponse;
import com.teldevia.serve.view.adapter.GlideEngine;

import java.util.List;

public class CarShoppingActionAdapter extends BaseQuickAdapter<CarShoppingResponse.Configs,BaseViewHolder> {
    public CarShoppingActionAdapter(List<CarShoppingResponse.Configs> data) {
        super(R.layout.car_shopping_action_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarShoppingResponse.Configs item) {
        ImageView iv = helper.getView(R.id.iv_image);
        // The icon value from getGunctionIcon is loaded into iv_image through GlideEngine, using
        // the adapter's context.
        GlideEngine.createGlideEngine().loadImage(mContext, item.getGunctionIcon(), iv);
        helper.setText(R.id.tv_name, item.getName());
        // Registers action_rl as a child click view, so taps on it go to the adapter's item-child
        // click listener rather than the row's item click listener.
        helper.addOnClickListener(R.id.action_rl);
    }
}
