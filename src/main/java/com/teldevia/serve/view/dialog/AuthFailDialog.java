/*
 * Popup with a single confirm button. A tap closes it and reports sureClick to the listener given
 * through setListener, and showDialog presents a dialog through ImageLoaderBuilder.
 */
package com.teldevia.serve.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldevia.serve.R;

import dialog.popup.builder.ImageLoaderBuilder;

public class AuthFailDialog extends CenterPopupView {
    private final Context mContext;
    private onClickListener mListener;

    public AuthFailDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_auth_fail_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView sureTxt = findViewById(R.id.sure_btn_txt);
        sureTxt.setOnClickListener(this::onSureClick);

    }


    /**
     * With no listener the tap is ignored and the dialog stays open; otherwise it is dismissed
     * before the callback runs.
     */
    private void onSureClick(View v) {
        if (mListener != null) {
            dismiss();
            mListener.sureClick();
        }
    }


    public void setListener(AuthFailDialog.onClickListener listener) {
        this.mListener = listener;
    }


    /**
     * The dialog to show is passed in, and the builder uses the context stored by the constructor.
     */
    public void showDialog(AuthFailDialog dialog) {
        ImageLoaderBuilder loaderBuilder = ImageLoaderBuilder.with(mContext);
        loaderBuilder.setCustomView(dialog);
        loaderBuilder.show();
    }

    public interface onClickListener {
        void sureClick();
    }

}
