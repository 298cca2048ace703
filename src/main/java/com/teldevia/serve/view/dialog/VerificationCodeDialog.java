/*
 * Shows a centered popup with an image captcha loaded by Glide and a code input, and enables
 * submit once four or more characters are typed. Submit passes the typed text to the listener's
 * sureClick and closes the popup. Tapping the image asks the listener for a refresh, and the
 * caller then passes the new URL to setNewRefreshImageUrl. setListener must be called for submit
 * or refresh to do anything.
 */
package com.teldevia.serve.view.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.teldevia.serve.R;
import com.teldevia.serve.view.SmsCaptchaInputView;
import com.teldevia.serve.view.utils.GlideUtil;

import dialog.popup.builder.ImageLoaderBuilder;

public class VerificationCodeDialog extends CenterPopupView {


    public interface onClickListener{
        void sureClick(String code);
        void refreshImageCode();
    }
    public interface onCancelListener{
        void onCancel();
    }
    private TextView  submitBtn;
    private SmsCaptchaInputView codeInputView;
    /**
     * Used only for the first image load in initPopupContent; later images come through
     * setNewRefreshImageUrl.
     */
    private final String codeImageUrl;
    private ImageView codeImage;
    /**
     * Null until setListener is called; while it is null, submit and image taps are ignored.
     */
    private onClickListener mListener;
    private  final  Context  mContext;

    public VerificationCodeDialog(@NonNull Context context, String codeImageUrl) {
        super(context);
        this.mContext=context;
        this.codeImageUrl=codeImageUrl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_verification_code;
    }
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        codeImage=findViewById(R.id.identifyingMainRefreshIv);
        codeInputView= findViewById(R.id.verificationCodeEditText);
        submitBtn=  findViewById(R.id.verificationCodeSureBtn);
        ImageView closeImage=findViewById(R.id.closeImageIV);

        Glide.with(mContext)
                .load(codeImageUrl)
                .apply(GlideUtil.initOptionNoCache(R.mipmap.image_sample_error))
                .into(codeImage);

        codeInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the characters of the whole text: "123" leaves submit disabled, "1234" or
                // longer enables it, and deleting back to three disables it again.
                if(s.toString().length()>=4){
                    submitBtn.setEnabled(true);
                }else{
                    submitBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitBtn.setOnClickListener(
                this::onSubmitClick
        );
        closeImage.setOnClickListener(
                this::onCloseClick
        );
        codeImage.setOnClickListener(
                this::onRefreshImageClick
        );
    }
    private void onSubmitClick(View v){
        if(mListener!=null){
            mListener.sureClick(codeInputView.getText().toString());
            // Dismiss sits inside the null check, so with no listener the dialog stays open and
            // the typed code goes nowhere.
            dismiss();
        }
    }
    private void onCloseClick(View v){
        dismiss();
    }
    private void  onRefreshImageClick(View v){
        if(mListener!=null){
            mListener.refreshImageCode();
        }
    }
    public void setListener(VerificationCodeDialog.onClickListener listener){
        mListener=listener;
    }
    public void seCancelListener(){

    }
    /**
     * Shows the dialog passed in, which need not be this instance, through an ImageLoaderBuilder
     * built on the stored context with cancelable set to false.
     */
    public  void showDialog(VerificationCodeDialog dialog){
        ImageLoaderBuilder builder = ImageLoaderBuilder.create(mContext);
        builder.setCancelable(false);
        builder.setPopupView(dialog);
        builder.show();
    }

    /**
     * 传入新的图片url 用于刷新图片验证码
     */
    public  void setNewRefreshImageUrl(String refreshImageUrl) {
        // Loads into the same view with the same options as the first load; codeImage stays null
        // until initPopupContent has run.
        Glide.with(mContext)
                .load(refreshImageUrl)
                .apply(GlideUtil.initOptionNoCache(R.mipmap.image_sample_error))
                .into(codeImage);
    }
}
