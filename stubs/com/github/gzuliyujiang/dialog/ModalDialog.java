/*
 * Stand-in for com.github.gzuliyujiang.dialog.ModalDialog (AndroidPicker, not served by any
 * registry): a dialog at the bottom of the screen with a cancel / title / confirm bar over a body
 * view that the subclass creates; cancel calls onCancel, confirm calls onOk, both close it.
 */
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ModalDialog extends Dialog {

    protected Activity activity;
    protected TextView titleView;
    private final TextView cancelView;
    private final TextView okView;
    private final View bodyView;

    public ModalDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(12);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = new TextView(activity);
        cancelView.setText(android.R.string.cancel);
        cancelView.setPadding(pad, pad, pad, pad);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        okView = new TextView(activity);
        okView.setText(android.R.string.ok);
        okView.setPadding(pad, pad, pad, pad);
        header.addView(cancelView);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(okView);
        root.addView(header);

        bodyView = createBodyView();
        root.addView(bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }

    private int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected abstract View createBodyView();

    /** Binds the bar's buttons; subclasses call it first and then fill in their views. */
    protected void initView() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dismiss();
            }
        });
    }

    protected abstract void onCancel();

    protected abstract void onOk();

    /** Height of the body in dp. */
    public void setBodyHeight(int dp) {
        ViewGroup.LayoutParams params = bodyView.getLayoutParams();
        params.height = dp(dp);
        bodyView.setLayoutParams(params);
    }
}
