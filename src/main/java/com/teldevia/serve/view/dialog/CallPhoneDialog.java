/*
 * Two-button popup whose listener is given at construction. Cancel only closes it, while confirm
 * calls sureClick without closing, which leaves dismissal to the caller.
 */
package com.teldevia.serve.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldevia.serve.R;

import dialog.popup.builder.ImageLoaderBuilder;

public class CallPhoneDialog extends CenterPopupView {
    /**
     * Public and also replaceable through setListener; when it is null, confirm does nothing.
     */
    public CallPhoneDialog.clickListener mListener;

    public CallPhoneDialog(Context context, CallPhoneDialog.clickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_call_phone;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView cancelTxt = findViewById(R.id.cancel_btn_txt);
        TextView sureTxt = findViewById(R.id.sure_btn_txt);
        cancelTxt.setOnClickListener(this::onCancelClick);
        sureTxt.setOnClickListener(this::onSureClick);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Unlike the other dialogs, confirm does not dismiss, so the listener has to close the popup
     * if needed.
     */
    private void onSureClick(View v) {
        if (mListener != null) {
            mListener.sureClick();
        }
    }


    public void setListener(CallPhoneDialog.clickListener listener) {
        this.mListener = listener;
    }


    /**
     * This class stores no context, so the caller passes one to ImageLoaderBuilder along with the
     * dialog to show.
     */
    public void showDialog(CallPhoneDialog dialog, Context context) {
        ImageLoaderBuilder loaderBuilder = ImageLoaderBuilder.with(context);
        loaderBuilder.setCustomView(dialog);
        loaderBuilder.show();
    }

    public interface clickListener {
        void sureClick();
    }
}
