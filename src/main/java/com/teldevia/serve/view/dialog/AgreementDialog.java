/*
 * Shows a centered consent popup whose body text holds three clickable agreement titles. Each
 * title opens its own ServerConfig URL in a web view through BUtils. initPopupContent builds and
 * links the text and wires both buttons, which route taps to whichever listeners were set before
 * the tap. showDialog presents a given dialog through ImageLoaderBuilder. formatMessage is a
 * separate helper that links one range of any message to the platform agreement URL.
 */
package com.teldevia.serve.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldevia.serve.R;
import com.teldevia.serve.presenter.net.ServerConfig;
import com.teldevia.serve.view.utils.BUtils;

import dialog.popup.builder.ImageLoaderBuilder;

public class AgreementDialog extends CenterPopupView {
    /**
     * Used by the span click handlers to open the web view, and by showDialog for
     * ImageLoaderBuilder.
     */
    private final Context mContext;
    /**
     * Both listeners are optional and are read only when a button is tapped, so they can be set at
     * any time before that.
     */
    private AgreementDialog.onClickListener mListener;
    private AgreementDialog.onCancelListener onCancelListener;

    public AgreementDialog(Context context) {
        super(context);
        mContext = context;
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
        TextView cancelTxt = findViewById(R.id.cancel_btn_txt);
        TextView sureTxt = findViewById(R.id.sure_btn_txt);
        // The shared normal layout has a tip image, and this dialog always hides it.
        tipImage.setVisibility(View.GONE);
        String titleString = "平台服务协议与数据保密协议";
        titleTxt.setText(titleString);

        String agreement1 = "《云途服务平台服务协议》";
        String agreement2 = "《数据保密协议》";
        String agreement3 = "《用户隐私协议》";
        // The three titles are concatenated into this text, so each indexOf below finds its title
        // and never returns -1. Each bracketed title occurs only once, so the first match is the
        // right one.
        final String content = "欢迎使用云途服务平台，我们非常重视保护你的个人隐私并严格遵守相关法律法规。\n" +
                "请你务必审慎阅读、充分理解“平台服务协议”、“用户隐私协议”和“数据保密协议”各条款，包括但不限于：" +
                "为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。" +
                "你可以在“设置”中查看、变更、删除个人信息并管理你的授权。 " +
                "我们会根据国家相关法律法规不定时更新我们的平台服务协议，你可以通过"+agreement1+"、"+agreement2+"和"+agreement3+" 查看详细条款。" +
                "请你在使用云途服务平台前务必仔细阅读。" +
                "点击下方“同意”按钮，方可使用云途服务平台，与此同时我们将竭力保护你的隐私安全。";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // Three separate span objects are needed because setting the same span object again moves
        // it rather than adding a second range.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#0066FF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#0066FF"));
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#0066FF"));
        // end is exclusive. The first title is 12 characters long, so a start index s gives end s
        // + 12 and the span covers the title with both brackets.
        int end = content.indexOf(agreement1) + agreement1.length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Turns off the default ClickableSpan underline; the blue comes from the separate
                // color span.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                BUtils.INSTANCE.startToWebViewActivity(mContext, ServerConfig.INSTANCE.getPlatformAgreementUrl(), null,false);
            }
        }, content.indexOf(agreement1),end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan1, content.indexOf(agreement1),end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // end is reused. The second and third titles are 8 characters each, so end becomes their
        // start plus 8.
        end = content.indexOf(agreement2) + agreement2.length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                BUtils.INSTANCE.startToWebViewActivity(mContext, ServerConfig.INSTANCE.getUserAgreementUrl(), null,false);
            }
        }, content.indexOf(agreement2),end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan2, content.indexOf(agreement2),end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        end = content.indexOf(agreement3) + agreement3.length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                BUtils.INSTANCE.startToWebViewActivity(mContext, ServerConfig.INSTANCE.getPrivacyPolicyUrl(), null,false);
            }
        }, content.indexOf(agreement3),end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan3, content.indexOf(agreement3),end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and none
        // of the title links would respond.
        tipTxt.setMovementMethod(LinkMovementMethod.getInstance());
        tipTxt.setText(spannableStringBuilder);

        String leftStr = "不同意";
        cancelTxt.setText(leftStr);
        String rightStr = "同意";
        sureTxt.setText(rightStr);
        cancelTxt.setOnClickListener(this::onCancelClick);
        sureTxt.setOnClickListener(this::onSureClick);

    }

    /**
     * A set cancel listener takes over and the dialog is not dismissed; without one, cancel just
     * closes the dialog.
     */
    private void onCancelClick(View v) {
        if (onCancelListener == null) {
            dismiss();
        } else {
            onCancelListener.onCancel();
        }
    }

    /**
     * Agree is ignored when no listener is set; with one, the dialog is dismissed first and
     * sureClick runs after.
     */
    private void onSureClick(View v) {
        if (mListener != null) {
            dismiss();
            mListener.sureClick();
        }
    }


    public void setListener(AgreementDialog.onClickListener listener) {
        this.mListener = listener;
    }

    public void seCancelListener(AgreementDialog.onCancelListener listener) {
        this.onCancelListener = listener;
    }

    /**
     * Passes false to setOutCancel, while NormalDialog passes its own flag.
     */
    public void showDialog(AgreementDialog dialog) {
        ImageLoaderBuilder loaderBuilder = ImageLoaderBuilder.with(mContext);
        loaderBuilder.setOutCancel(false);
        loaderBuilder.setCustomView(dialog);
        loaderBuilder.show();
    }

    public interface onClickListener {
        void sureClick();
    }

    public interface onCancelListener {
        void onCancel();
    }

    /**
     * Returns the message unchanged when it is empty or when start is at or past its end.
     * Otherwise the end is clamped if it overruns: for a 10-character message with start 2 and
     * textLength 20, len 22 becomes 9, so characters 2 to 8 are linked.
     */
    public SpannableString formatMessage(Context context, String message, int start, int textLength) {
        if (TextUtils.isEmpty(message) || start >= message.length()) {
            return new SpannableString(message);// 非法参数
        }

        SpannableString spannableString = new SpannableString(message);
        int len = start + textLength;
        if (len > message.length())
            len = message.length() - 1;
        // 对指定字符串设点击事件
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                BUtils.INSTANCE.startToWebViewActivity(mContext, ServerConfig.INSTANCE.getPlatformAgreementUrl(), null,false);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) { // 改变文字颜色
                // Does not call super, so no underline is set; only the resource color is applied
                // and any shadow is cleared.
                textPaint.setColor(context.getResources().getColor(R.color.common_blue_color));
                textPaint.clearShadowLayer();
            }

        }, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


}
