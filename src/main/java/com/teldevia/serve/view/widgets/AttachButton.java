/*
 * Takes every touch from its children and lets the user drag the whole layout within its parent.
 * Movement beyond the system touch slop turns the gesture into a drag. On release, a drag animates
 * horizontally to the nearer parent edge, while a touch that never dragged becomes performClick,
 * so click listeners on the layout still fire. Positions are clamped to the parent View's width
 * and height.
 */
package com.teldevia.serve.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Draggable shortcut that, when let go, slides to the nearer side edge of its parent; a touch
 * that does not move is an ordinary click.
 */
public class AttachButton extends LinearLayout {
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because every event is intercepted, child views never receive touches and the layout
        // behaves as one button.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because setX and setY move the view, which would
                // shift any coordinates measured relative to it during the drag.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, dragging stays true until the next ACTION_DOWN, so a finger
                // that returns near its start still counts as a drag.
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moves by the raw change since the previous event, clamped to 0 through the
                    // parent width minus the view width; for a 1080-wide parent and a 200-wide
                    // view, x stays between 0 and 880.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + event.getRawX() - lastX)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + event.getRawY() - lastY)));
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Compares centres: with a 1080-wide parent and a 200-wide view at x 300, the
                    // centre is 400, which is less than 540, so the view slides to 0.
                    float toX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                    animate().x(toX).setDuration(200).start();
                } else {
                    performClick();
                }
                return true;
            default:
                // ACTION_CANCEL and other actions use LinearLayout's default handling, so a
                // cancelled drag leaves the view where it stopped, without snapping to an edge.
                return super.onTouchEvent(event);
        }
    }
}
