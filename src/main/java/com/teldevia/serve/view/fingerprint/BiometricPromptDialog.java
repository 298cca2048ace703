/*
 * Centered popup that shows fingerprint authentication progress: the host calls setState with one
 * of the four STATE constants to change the hint color, icon and text. Success and error close the
 * popup on their own after 500 ms, while normal and failed leave it open for another try. The
 * cancel text reports onCancel to the registered callback and then dismisses. setState relies on
 * onCreate having looked up the views, so call it only after the popup has been created.
 */
package com.teldevia.serve.view.fingerprint;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldevia.serve.R;

import dialog.popup.builder.ImageLoaderBuilder;

public class BiometricPromptDialog extends CenterPopupView {
    /**
     * Optional; when it is null, cancel still dismisses the popup but no one is notified.
     */
    private OnBiometricPromptDialogActionCallback mDialogActionCallback;
    public static final int STATE_NORMAL = 1;//常规 未开启验证
    public static final int STATE_FAILED = 2;//验证失败 未匹配
    public static final int STATE_ERROR = 3;//错误 尝试次数过多
    public static final int STATE_SUCCEED = 4;//验证成功
    private TextView mStateTv;
    private Context mContext;
    private TextView cancelTxt;
    private ImageView tipImage;

    public BiometricPromptDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_fingerprint;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mStateTv = findViewById(R.id.stateTv);
        tipImage = findViewById(R.id.tipImageIv);
        cancelTxt = findViewById(R.id.cancelTxt);
        cancelTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogActionCallback != null) {
                    mDialogActionCallback.onCancel();
                }
                // Outside the null check, so cancel closes the popup with or without a callback.
                dismiss();
            }
        });

    }

    public static BiometricPromptDialog newInstance(Context context){
        BiometricPromptDialog dialog= new BiometricPromptDialog(context);
        return dialog;
    }

    public void setOnBiometricPromptDialogActionCallback(OnBiometricPromptDialogActionCallback dialogActionCallback) {
        this.mDialogActionCallback = dialogActionCallback;
    }



    /**
     * Values other than the four constants match no case and change nothing.
     */
    public  void setState(int state) {
        switch (state) {
            case STATE_NORMAL:
                mStateTv.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                tipImage.setImageResource(R.mipmap.finger_print_normal);
                mStateTv.setText("请轻触感应器验证指纹");
                break;
            case STATE_FAILED:
                mStateTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tipImage.setImageResource(R.mipmap.finger_print_normal);
                mStateTv.setText("指纹不匹配请重试");
                break;
            case STATE_SUCCEED:
                mStateTv.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                tipImage.setImageResource(R.mipmap.finger_print_succeed);
                mStateTv.setText("通过指纹认证");
                // The 500 ms delay keeps the success text visible briefly before the popup closes
                // itself.
                mStateTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 500);
                break;
            case STATE_ERROR:
                mStateTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tipImage.setImageResource(R.mipmap.finger_print_error);
                mStateTv.setText("尝试次数过多，请稍后重试");
                // Same delayed close as on success, so the too-many-attempts message is seen
                // before dismissal.
                mStateTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 500);
                break;
        }

    }

    /**
     * Host callbacks; this class invokes onCancel when the cancel text is tapped.
     */
    public interface OnBiometricPromptDialogActionCallback {
        void onCancel();
        void onDialogDismiss();
        void onUsePassword();
    }


    /**
     * Unlike VerificationCodeDialog.showDialog, uses the context argument rather than mContext and
     * leaves cancelability at the builder's default.
     */
    public void show(Context context, BiometricPromptDialog dialog){
        ImageLoaderBuilder builder=ImageLoaderBuilder.create(context);
        builder.setPopupView(dialog);
        builder.show();
    }

}
