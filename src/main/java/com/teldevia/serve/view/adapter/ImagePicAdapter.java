/*
 * Gives BaseQuickAdapter a possibly null list of String items to show with the item_pic row
 * layout.
 */
package com.teldevia.serve.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;

import java.util.List;

public class ImagePicAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private  int maxCount=9;
    public ImagePicAdapter( int layoutResId, @Nullable List<String> data) {
        // BaseQuickAdapter inflates and counts the rows from the list passed here.
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, String item) {
    }
}
