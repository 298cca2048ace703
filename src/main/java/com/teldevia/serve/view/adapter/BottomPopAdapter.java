/*
 * Shows plain text rows, one per InfoItem, each with itemTxt set to the item's name.
 */
package com.teldevia.serve.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;

import java.util.List;

public class BottomPopAdapter extends BaseQuickAdapter<BottomPopAdapter.InfoItem, BaseViewHolder> {
    public BottomPopAdapter(List<InfoItem> newModels) {
        super(R.layout.item_bottom, newModels);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoItem item) {
        helper.setText(R.id.itemTxt, item.name);
    }

    /**
     * Holds only a mutable display name, which convert reads directly.
     */
    public static class InfoItem {
        public String name;

        public InfoItem(String name) {
            this.name = name;
        }
    }
}
