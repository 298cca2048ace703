/*
 * Centered popup that shows a text message and closes itself after about two seconds. showDialog
 * shows the given popup, clears mDismissed and starts a Timer. The timer's task posts dismissTip
 * to the activity's UI thread, which skips the dismiss when mDismissed is already set. Every
 * dismiss sets the flag and then notifies the optional listener.
 */
package com.teldevia.serve.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldevia.serve.R;

import dialog.popup.builder.ImageLoaderBuilder;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ViewConstructor")
public class TipDialog extends CenterPopupView implements View.OnClickListener {
    private final String tipDes;
    private final Activity mContext;

    public TipDialog(Activity context, String des) {
        super(context);
        this.tipDes = des;
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        TextView tipTxt = findViewById(R.id.tipTxt);
        tipTxt.setText(tipDes);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void showDialog(TipDialog dialog) {
        ImageLoaderBuilder b = ImageLoaderBuilder.create(mContext);

        b.popup(dialog);
        // Clears the flag so the timer's dismissTip goes ahead unless the popup is closed sooner.
        mDismissed = false;
        b.show();
        closeDialogAuto();
    }

    private onDissmissListener mListener;
    private boolean mDismissed;

    @Override
    public void dismiss() {
        mDismissed = true;
        super.dismiss();
        if (mListener != null) {
            mListener.onDissmiss();
        }
    }

    public interface onDissmissListener {
        void onDissmiss();
    }

    public void setmListener(onDissmissListener listener) {
        this.mListener = listener;
    }

    /**
     * 自动关闭弹窗
     */
    private void closeDialogAuto() {
        // The Timer thread cannot touch views, so the task posts to the UI thread. It then cancels
        // the timer inside its first run, so the 1000 ms period never produces a second run.
        Timer mTimer2 = new Timer();
        TimerTask mTask2 = new TimerTask() {

            @Override
            public void run() {
                mContext.runOnUiThread(() -> {
                    dismissTip();
                });
                mTimer2.cancel();
            }
        };
        mTimer2.schedule(mTask2, 2000, 1000);
    }

    private void dismissTip() {
        // Stops a second dismiss, and a second listener callback, when the popup was already
        // closed by hand.
        if (mDismissed) {
            return;
        }
        TipDialog.this.dismiss();
    }
}
