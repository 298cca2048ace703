/*
 * Turns one touch sequence into either a drag or a click. ACTION_DOWN stores the raw screen
 * position and clears the dragging flag. Each ACTION_MOVE checks whether the finger has left the
 * touch-slop square around that point; once it has, moveBy shifts the view by the step since the
 * last event and keeps it inside the parent. ACTION_UP fires the click only if no drag happened.
 * The four coordinates and the flag are shared across these events and reset on every down.
 */
package com.teldevia.serve.view.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating button the driver can drag anywhere inside its parent; a touch that does not move is
 * a click.
 */
public class DragFloatActionButton extends AppCompatImageView {
    /**
     * Distance in pixels, scaled for the screen, that a finger may wander before the touch counts
     * as a drag.
     */
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private OnClickListener onClickListener;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they stay steady while the view moves under
                // the finger; view-local coordinates would shift with every setX.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
                }
                // lastX and lastY follow every move, dragging or not, so the first drag step moves
                // only by the latest delta, not the whole distance from the down point.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // A drag never ends in a click; without a custom listener, performClick runs the
                // View's own click handling.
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

    /** Moves the button, kept inside its parent. */
    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        // Clamped to 0..parentWidth-width: with a parent of 1080, a button of 150 and x 1000 plus
        // a step of 100, x becomes 930. If the parent is narrower than the button, the upper bound
        // is negative and max pins x to 0.
        setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
        setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
    }

    public interface OnClickListener {
        void onClick();
    }
}
