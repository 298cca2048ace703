/*
 * Binds each FeeItem to a row with its fee name and an amount field that can be edited only when
 * the item allows input.
 */
package com.teldevia.serve.view.adapter;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.view.DecimalInputTextWatcher;
import com.teldevia.serve.view.model.FeeItem;

import java.util.List;

public class AddCheckOrderAdapter extends BaseQuickAdapter<FeeItem, BaseViewHolder> {

    public AddCheckOrderAdapter(List<FeeItem> newModels) {
        super(R.layout.item_add_fee, newModels);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeeItem item) {
        helper.setText(R.id.tagTxt, item.getFeeName());
        helper.setText(R.id.valueEdt, item.getFeeMoney());
        helper.getView(R.id.valueEdt).setEnabled(item.isCanInput());

        EditText valueEdt = helper.getView(R.id.valueEdt);
        // The watcher is added after the amount text is set, so this watcher sees only later edits
        // and not the bound value.
        valueEdt.addTextChangedListener(new DecimalInputTextWatcher(valueEdt, 6, 2));
    }
}
