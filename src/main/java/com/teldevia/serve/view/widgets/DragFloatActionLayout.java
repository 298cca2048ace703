/*
 * Gives a whole LinearLayout the same drag-or-click handling as the floating button.
 * onInterceptTouchEvent claims every gesture from its first event, so this layout's onTouchEvent
 * sees the full down, move and up sequence. Down stores raw positions, moves past the slop square
 * shift the layout within its parent, and an up without a drag calls the listener or performClick.
 * The coordinates and the dragging flag are reset on each down.
 */
package com.teldevia.serve.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Floating layout the driver can drag anywhere inside its parent; a touch that does not move is
 * a click on the whole layout.
 */
public class DragFloatActionLayout extends LinearLayout {
    /**
     * Distance in pixels, scaled for the screen, that a finger may move before the gesture becomes
     * a drag.
     */
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private OnClickListener onClickListener;

    public DragFloatActionLayout(Context context) {
        this(context, null);
    }

    public DragFloatActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** Every touch is the layout's own: its children only show. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because true is returned from the down event onward, the down event goes straight to
        // this layout's onTouchEvent, and the rest of the gesture follows it there.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    View parent = (View) getParent();
                    // The step is the raw delta since the last event, added to the current x and
                    // clamped to 0..parentWidth-width; for example, x 20 with a step of -50 gives
                    // -30, which is kept at 0.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + event.getRawX() - lastX)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + event.getRawY() - lastY)));
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never left the slop square counts as a click.
                if (!dragging) {
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    } else {
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
