/*
 * Lists companies by name and shows a selection mark only on the row whose layout position equals
 * selectPosition, which starts at the first row.
 */
package com.teldevia.serve.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.model.obj.Company;

import java.util.List;

public class ChangeCompanyAdapter extends BaseQuickAdapter<Company, BaseViewHolder> {
    private int selectPosition = 0;

    public ChangeCompanyAdapter(List<Company> newModels) {
        super(R.layout.item_org, newModels);
    }

    @Override
    protected void convert(BaseViewHolder helper, Company item) {
        helper.setText(R.id.orgTxt, item.getName());
        helper.setVisible(R.id.selectImage, helper.getLayoutPosition() == selectPosition);
    }

    /**
     * Redraws every row so the old mark hides and the new one shows. Any int is accepted, and a
     * value outside the list leaves no row marked.
     */
    public void setSelectImage(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
}
