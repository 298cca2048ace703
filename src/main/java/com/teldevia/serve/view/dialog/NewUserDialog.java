/*
 * Popup that loads a picture and a button image from two URLs with Glide. Taps on the button or
 * the close icon go to one listener that has two callbacks. Both images are requested when the
 * content is built, and each handled tap dismisses the dialog before notifying the listener.
 */
package com.teldevia.serve.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.teldevia.serve.R;

import dialog.popup.builder.ImageLoaderBuilder;

public class NewUserDialog extends CenterPopupView {
    private final Context mContext;
    private NewUserDialog.onClickListener mListener;
    private final String mImageUrl;
    private final String mButtonUrl;

    public NewUserDialog(Context context, String imageUrl ,String buttonUrl) {
        super(context);
        mContext = context;
        mImageUrl = imageUrl;
        mButtonUrl = buttonUrl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_new_user;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ImageView createCompanyImage = findViewById(R.id.create_company_image);
        ImageButton imageButton = findViewById(R.id.image_btn);
        ImageView closeImage = findViewById(R.id.close_image);
        // Glide loads in the background, so each view stays empty until its download completes.
        Glide.with(mContext).load(mImageUrl).into(createCompanyImage);
        Glide.with(mContext).load(mButtonUrl).into(imageButton);
        imageButton.setOnClickListener(this::onButtonClick);
        closeImage.setOnClickListener(this::onCloseClick);

    }


    /**
     * Ignored when no listener is set; otherwise the dialog is dismissed and then sureClick runs.
     */
    private void onButtonClick(View v) {
        if (mListener != null) {
            dismiss();
            mListener.sureClick();
        }
    }

    /**
     * The close icon is also ignored without a listener, so if setListener was never called,
     * neither control closes the dialog.
     */
    private void onCloseClick(View v) {
        if (mListener != null) {
            dismiss();
            mListener.closeDialog();
        }
    }


    public void setListener(NewUserDialog.onClickListener listener) {
        this.mListener = listener;
    }


    public void showDialog(NewUserDialog dialog) {
        ImageLoaderBuilder loaderBuilder = ImageLoaderBuilder.with(mContext);
        loaderBuilder.setCustomView(dialog);
        loaderBuilder.show();
    }

    public interface onClickListener {
        void sureClick();
        void closeDialog();
    }

}
