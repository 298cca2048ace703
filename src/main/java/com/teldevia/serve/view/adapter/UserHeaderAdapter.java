package com.teldevia.serve.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldevia.serve.R;
import com.teldevia.serve.model.obj.ContactsDto;

import java.util.List;
import java.util.Random;

/**
 * One avatar per contact, with a state icon whose meaning depends on type.
 */
public class UserHeaderAdapter extends BaseQuickAdapter<ContactsDto,BaseViewHolder> {

    private onMyItemClick mListener;
    private int type;

    /**
     * Does not notify, so bound rows change only after they are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    public UserHeaderAdapter(List<ContactsDto> data,int type) {
        super(R.layout.adapter_item_user_header,data);
        this.type = type;
    }




    @Override
    protected void convert(BaseViewHolder helper, ContactsDto item) {
        ImageView headImage = helper.getView(R.id.head_image);
        ImageView userStateImage = helper.getView(R.id.user_state_image);
        // A new random avatar is picked on every bind, so the same contact can change image when
        // scrolled back into view.
        headImage.setImageResource(getHeadImage());
        // Takes characters 7 to 10, which are the last four digits of an 11-digit number:
        // "12345678901" gives "8901". A phone string shorter than 11 characters shows its last
        // four characters, or the whole string if it has fewer.
        String phone = item.getPhone();
        helper.setText(R.id.phone_txt,phone.length() >= 11 ? phone.substring(7,11)
                : phone.substring(Math.max(0, phone.length() - 4)));
        // Type 0 always shows an icon for boarded or not boarded. Type 1 shows one only for
        // finished contacts. Any other type leaves the icon as the recycled holder had it.
        if (type ==0) {
            if (item.getFinish()) {
                userStateImage.setVisibility(View.VISIBLE);
                userStateImage.setImageResource(R.drawable.get_in_car);
            } else {
                userStateImage.setVisibility(View.VISIBLE);
                userStateImage.setImageResource(R.drawable.not_up_image);
            }

        } else if (type == 1) {

            if (item.getFinish()) {
                userStateImage.setVisibility(View.VISIBLE);
                userStateImage.setImageResource(R.drawable.yout);
            } else {
                userStateImage.setVisibility(View.GONE);
            }
        }

        helper.getView(R.id.user_header_ll).setOnClickListener(add -> onItemClicked(helper,add));
    }

    private void onItemClicked(BaseViewHolder helper, View add) {

        // mListener must be set before the first click.
        mListener.click(helper.getLayoutPosition());
    }


    // Picks one of the drawables user_header_1 .. user_header_4 at random
    private int getHeadImage() {
        Random random = new Random();
        int randomInt = random.nextInt(4);
        // Looks up the drawable by name in the "com.teldevia.serve" package. The lookup returns 0
        // when no drawable has that name.
        return mContext.getResources().getIdentifier("user_header_" + (randomInt + 1), "drawable", "com.teldevia.serve");
    }

    public interface onMyItemClick{
        void click(int position);
    }

    public void setmListener(onMyItemClick mListener) {
        this.mListener = mListener;
    }
}
