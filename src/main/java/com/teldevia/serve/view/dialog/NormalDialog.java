/*
 * Configurable two-button popup on the shared dialog_normal_layout. The constructors and setters
 * store title, tip, button labels and visibility flags, and initPopupContent applies them when the
 * content is built, so the setters must run before the dialog is shown. showDialog passes
 * isOutCancel and isShowCancelTxt to ImageLoaderBuilder, and button taps go to the optional cancel
 * and confirm listeners.
 */
package com.teldevia.serve.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldevia.serve.R;

import dialog.popup.builder.ImageLoaderBuilder;

public class NormalDialog extends CenterPopupView {
    private final Context mContext;
    private String titleMessage;
    /**
     * Empty by default, so the single-argument constructor leaves the title invisible, because
     * this field decides title visibility.
     */
    private String tipMessage = "";
    private String leftMessage;
    private String rightMessage;
    private NormalDialog.onClickListener mListener;
    private NormalDialog.onCancelListener onCancelListener;
    private boolean isOutCancel = false;
    private boolean isShowCancelTxt = true;
    private boolean isHideTipImage;
    private boolean isHideBtnLL;

    public NormalDialog(Context context) {
        super(context);
        mContext = context;
    }

    public NormalDialog(Context context,
                        String title,
                        String tip,
                        boolean hideImage,
                        boolean hideBtnLL,
                        boolean isOutCancel) {
        super(context);
        this.titleMessage = title;
        this.tipMessage = tip;
        this.isHideTipImage = hideImage;
        this.isHideBtnLL = hideBtnLL;
        mContext = context;
        this.isOutCancel = isOutCancel;
    }

    public void setShowCancelTxt(boolean isShowCancelTxt) {
        this.isShowCancelTxt = isShowCancelTxt;
    }

    public void setBtnMessage(String leftMessage, String rightMessage) {
        this.leftMessage = leftMessage;
        this.rightMessage = rightMessage;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_normal_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView titleTxt = findViewById(R.id.title_txt);
        TextView tipTxt = findViewById(R.id.tip_txt);
        ImageView tipImage = findViewById(R.id.tip_image);
        LinearLayout btnLL = findViewById(R.id.btn_ll);
        TextView cancelTxt = findViewById(R.id.cancel_btn_txt);
        TextView sureTxt = findViewById(R.id.sure_btn_txt);
        // Cancel is shown only when a left label is set. Without a setBtnMessage call it is
        // hidden.
        if(!TextUtils.isEmpty(leftMessage)){
            cancelTxt.setVisibility(VISIBLE);
            cancelTxt.setText(leftMessage);
        }else{
            cancelTxt.setVisibility(GONE);
        }
        // An empty right label keeps the confirm text from the layout.
        if (!TextUtils.isEmpty(rightMessage))
            sureTxt.setText(rightMessage);
        // Title visibility follows tipMessage, not titleMessage. INVISIBLE keeps the title's space
        // in the layout.
        if(TextUtils.isEmpty(tipMessage)){
            titleTxt.setVisibility(INVISIBLE);
        }else{
            titleTxt.setText(titleMessage);
        }
        tipTxt.setText(tipMessage);
        if (isHideBtnLL) btnLL.setVisibility(GONE);
        if (isHideTipImage) tipImage.setVisibility(GONE);
        // Runs after the label check, so false hides cancel even when a left label was set.
        if (!isShowCancelTxt) cancelTxt.setVisibility(GONE);
        cancelTxt.setOnClickListener(this::onCancelClick);
        sureTxt.setOnClickListener(this::onSureClick);

    }

    /**
     * A cancel listener replaces the default dismiss, so that listener must close the dialog if
     * wanted.
     */
    private void onCancelClick(View v) {
        if (onCancelListener == null) {
            dismiss();
        } else {
            onCancelListener.onCancel();
        }
    }

    /**
     * Without a confirm listener, the tap leaves the dialog open.
     */
    private void onSureClick(View v) {
        if (mListener != null) {
            dismiss();
            mListener.sureClick();
        }
    }


    public void setListener(NormalDialog.onClickListener listener) {
        this.mListener = listener;
    }

    public void seCancelListener(NormalDialog.onCancelListener listener) {
        this.onCancelListener = listener;
    }

    public void showDialog(NormalDialog dialog) {
        ImageLoaderBuilder loaderBuilder = ImageLoaderBuilder.with(mContext);
        loaderBuilder.setOutCancel(isOutCancel);
        loaderBuilder.setShowCancelText(isShowCancelTxt);
        loaderBuilder.setCustomView(dialog);
        loaderBuilder.show();
    }

    public interface onClickListener {
        void sureClick();
    }

    public interface onCancelListener {
        void onCancel();
    }
}
