/*
 * Binds each WayCity item to a row built from the item_way_city layout, writing the item's name
 * into city_txt.
 */
package com.teldevia.serve.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.model.obj.WayCity;

import java.util.List;

public class WayListAdapter extends BaseQuickAdapter<WayCity, BaseViewHolder> {

    public WayListAdapter(List<WayCity> data) {
        super(R.layout.item_way_city,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WayCity item) {
        TextView cityTxt = helper.getView(R.id.city_txt);
        // Runs on every bind, so a recycled row always gets the current item's name.
        helper.setText(R.id.city_txt,item.getName());
    }
}
