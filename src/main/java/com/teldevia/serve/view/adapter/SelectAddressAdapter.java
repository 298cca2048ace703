/*
 * Shows each address choice as a row with its title and address name, using the list base class's
 * single-layout binding on the list passed in.
 */
package com.teldevia.serve.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.model.SelectAddressModel;

import java.util.List;

public class SelectAddressAdapter extends BaseQuickAdapter<SelectAddressModel, BaseViewHolder> {

    public SelectAddressAdapter(List<SelectAddressModel> data) {
        super(R.layout.adapter_item_select_address,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectAddressModel item) {
        helper.setText(R.id.title_txt,item.title);
        helper.setText(R.id.address_txt,item.addressName);
    }


}
