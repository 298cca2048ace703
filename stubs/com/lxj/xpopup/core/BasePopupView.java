// Stand-in for XPopup 1.x (not served here): the base of every popup. show() inflates the layout of
// getImplLayoutId() into this view the first time, calls initPopupContent() then onCreate(), and
// shows the view in an android.app.Dialog (centred, or at the bottom for BottomPopupView); dismiss()
// closes it. Tapping outside or pressing back dismisses it unless turned off (dismissOnTouchOutside /
// dismissOnBackPressed, set through XPopup).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private View contentView;
    private boolean created;
    private boolean dismissOnTouchOutside = true;
    private boolean dismissOnBackPressed = true;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout shown in the popup; 0 for a popup that builds its views in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the layout is inflated, before onCreate(). */
    protected void initPopupContent() {
    }

    /** Called once, after initPopupContent(), before the popup is first shown. */
    protected void onCreate() {
    }

    /** Where the dialog window places the popup. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** The popup's width in its window. */
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        this.dismissOnTouchOutside = dismiss;
        if (dialog != null) dialog.setCanceledOnTouchOutside(dismiss);
    }

    public void setDismissOnBackPressed(boolean dismiss) {
        this.dismissOnBackPressed = dismiss;
        if (dialog != null) dialog.setCancelable(dismiss);
    }

    private void create() {
        getPopupContentView();
        initPopupContent();
        onCreate();
        created = true;
    }

    /** The view inflated from getImplLayoutId() (null for none); inflated on first call, so it can be reached before show(). */
    public View getPopupContentView() {
        if (contentView == null && getImplLayoutId() != 0) {
            contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(contentView);
        }
        return contentView;
    }

    public BasePopupView show() {
        if (!created) {
            create();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(getPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getPopupGravity());
                window.setLayout(getPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A tap outside or back press goes through dismiss(), as an explicit close does.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    dismiss();
                }
            });
        }
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.setCancelable(dismissOnBackPressed);
        // The dialog appears at once, with no popup animation and no XPopup shadow backdrop, both
        // of which XPopup shows by default.
        dialog.show();
        return this;
    }

    /**
     * The dialog closes at once, while XPopup plays the popup's close animation before removing
     * it.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
