/*
 * Adapter that binds each item of the list passed to its constructor to the item_emoji layout. An
 * item with id 0 gets a drawable background on ivEmojiItem, and every other item gets its
 * getUnicodeInt() value set as that view's text.
 */
package com.teldevia.serve.myIm.emoji;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {

    public EmojiAdapter(List<EmojiBean> data, int rowSize, int colSize) {
        super(R.layout.item_emoji, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiBean item) {
        // id 0 is the delete key
        if (item.getId() == 0) {
            helper.setBackgroundRes(R.id.ivEmojiItem, R.drawable.im_delet_exo);

        } else {
            helper.setText(R.id.ivEmojiItem, item.getUnicodeInt());
        }

    }
}
