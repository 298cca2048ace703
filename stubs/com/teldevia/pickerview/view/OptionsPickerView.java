/*
 * Stand-in for com.teldevia.pickerview.view.OptionsPickerView, the project's copy of
 * Android-PickerView's OptionsPickerView (not in the sources; the library is not served by any
 * registry): a dialog at the bottom of the screen with a cancel / title / submit bar over three
 * wheels driven by the project's OptionsWheelHelper; submit reports the selected indexes.
 */
package com.teldevia.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevia.pickerview.listener.OnOptionsSelectListener;
import com.teldevia.serve.R;
import com.teldevia.wheelview.view.WheelView;

import java.util.List;

/**
 * Always a Dialog at the bottom of the screen, where Android-PickerView by default adds its picker
 * to the activity's decor view.
 */
public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final LinearLayout root;
    private final TextView titleView, cancelView, submitView;
    private final OptionsWheelHelper<T> wheels;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        cancelView.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        submitView = new TextView(context);
        submitView.setText(android.R.string.ok);
        submitView.setPadding(pad, pad, pad, pad);
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView);
        root.addView(bar);

        // the wheel ids that OptionsWheelHelper looks up (the library's options1..3 are the app's ids)
        LinearLayout options = new LinearLayout(context);
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int id : ids) {
            WheelView wheel = new WheelView(context);
            wheel.setId(id);
            options.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(options);
        wheels = new OptionsWheelHelper<>(options, false);
        wheels.setCyclic(false, false, false);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only dismisses; the library's cancel also calls a cancel listener when one is set.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int[] selected = wheels.getCurrentItems();
                    listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
                }
                dialog.dismiss();
            }
        });
    }

    /** Title, background and button colours as set on the builder; a null colour keeps the default. */
    public void setStyle(String title, Integer bgColor, Integer submitColor, Integer cancelColor) {
        titleView.setText(title);
        if (bgColor != null) root.setBackgroundColor(bgColor);
        if (submitColor != null) submitView.setTextColor(submitColor);
        if (cancelColor != null) cancelView.setTextColor(cancelColor);
    }

    public void setPicker(List<T> optionsItems) {
        wheels.setData(optionsItems, null, null);
    }

    public void show() {
        dialog.show();
    }
}
