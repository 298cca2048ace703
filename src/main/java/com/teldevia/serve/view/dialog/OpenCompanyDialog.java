/*
 * Popup with three choices and two close controls. Each choice dismisses the dialog and then
 * reports a fixed code to the listener: 0 for create_company_txt, 1 for join_company_txt and 2 for
 * personal_txt.
 */
package com.teldevia.serve.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldevia.serve.R;

import dialog.popup.builder.ImageLoaderBuilder;

public class OpenCompanyDialog extends CenterPopupView {

    /**
     * Public, set by the constructor or by setListener, and may be null.
     */
    public clickListener mListener;

    public OpenCompanyDialog(Context context, clickListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_open_company;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView createCompanyTxt = findViewById(R.id.create_company_txt);
        TextView joinCompanyTxt = findViewById(R.id.join_company_txt);
        TextView personalTxt = findViewById(R.id.personal_txt);
        TextView closeTxt = findViewById(R.id.close_txt);
        ImageView closeImage = findViewById(R.id.close_image);
        createCompanyTxt.setOnClickListener(this::onCreateCompanyClick);
        joinCompanyTxt.setOnClickListener(this::onJoinCompanyClick);
        personalTxt.setOnClickListener(this::onPersonalClick);
        closeTxt.setOnClickListener(this::onCloseTextClick);
        closeImage.setOnClickListener(this::onCloseImageClick);
    }


    /**
     * Dismisses even with no listener, so a choice always closes the popup.
     */
    private void onCreateCompanyClick(View view) {
        dismiss();
        if (mListener != null) {
            mListener.click(0);
        }
    }

    private void onJoinCompanyClick(View view) {
        dismiss();
        if (mListener != null) {
            mListener.click(1);
        }
    }

    private void onPersonalClick(View view) {
        dismiss();
        if (mListener != null) {
            mListener.click(2);
        }
    }

    /**
     * Both close controls only dismiss and report nothing to the listener.
     */
    private void onCloseTextClick(View view) {
        dismiss();
    }

    private void onCloseImageClick(View view) {
        dismiss();
    }

    /**
     * position is 0, 1 or 2, as sent by the three choice handlers.
     */
    public interface clickListener {
         void click(int position);
    }

    public void setListener(clickListener listener) {
        this.mListener = listener;
    }


    /**
     * The caller supplies the context, because this class stores none.
     */
    public void showDialog(OpenCompanyDialog dialog, Context context) {
        ImageLoaderBuilder loaderBuilder = ImageLoaderBuilder.with(context);
        loaderBuilder.setCustomView(dialog);
        loaderBuilder.show();
    }

}
