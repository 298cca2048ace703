/*
 * Popup that shows a user name and two buttons. The left one, labelled with leftDes, triggers
 * doAction, and the right one triggers callPhone. Each tap dismisses the dialog before its
 * callback, but only when a listener is set.
 */
package com.teldevia.serve.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldevia.serve.R;

import dialog.popup.builder.ImageLoaderBuilder;

public class UserInfoDialog extends CenterPopupView {
    private final Context mContext;
    private String userName;
    private String leftDes;
    private UserInfoDialog.onClickListener mListener;

    public UserInfoDialog(Context context, String userName, String leftDes) {
        super(context);
        this.userName = userName;
        mContext = context;
        this.leftDes = leftDes;
    }

    /**
     * Leaves userName and leftDes null, so both text views show empty text.
     */
    public UserInfoDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_user_info_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView userNameTxt = findViewById(R.id.user_name_txt);
        TextView cancelTxt = findViewById(R.id.cancel_btn_txt);
        TextView sureTxt = findViewById(R.id.sure_btn_txt);
        userNameTxt.setText(userName);
        cancelTxt.setText(leftDes);
        cancelTxt.setOnClickListener(this::onDoActionClick);
        sureTxt.setOnClickListener(this::onCallPhoneClick);

    }

    /**
     * Without a listener neither button does anything and the dialog stays open.
     */
    private void onDoActionClick(View v) {
        if (mListener != null) {
            dismiss();
            mListener.doAction();
        }
    }


    private void onCallPhoneClick(View v) {
        if (mListener != null) {
            dismiss();
            mListener.callPhone();
        }
    }


    public void setListener(UserInfoDialog.onClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Shows the given dialog through ImageLoaderBuilder, using the context stored by the
     * constructor.
     */
    public void showDialog(UserInfoDialog dialog) {
        ImageLoaderBuilder loaderBuilder = ImageLoaderBuilder.with(mContext);
        loaderBuilder.setCustomView(dialog);
        loaderBuilder.show();
    }

    public interface onClickListener {
        void doAction();
        void callPhone();
    }

}
