/*
 * While clickAble is false, onInterceptTouchEvent takes every touch away from the children, and
 * onTouchEvent consumes it without calling the superclass, so no child and no click handler of
 * this layout reacts. While it is true, both methods defer to LinearLayout.
 */
package com.teldevia.serve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout whose children get no touches while it is not clickable (read-only rows).
 */
public class MyLinearLayout extends LinearLayout {
    private boolean clickAble = true;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !clickAble || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !clickAble || super.onTouchEvent(event);
    }
}
