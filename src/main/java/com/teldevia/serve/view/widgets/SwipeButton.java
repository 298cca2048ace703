/*
 * Tracks a horizontal swipe as trailX and paints a rectangle from the left edge up to it, under
 * the button text. Down stores the start point and swaps in the press text, and move follows the
 * finger within the width. Up compares the swipe length with the confirm fraction of the width:
 * past it, the trail fills, the confirm text shows, onSwipeConfirm runs and backToIdle follows
 * half a second later; short of it, or on cancel, backToIdle restores the text and clears the
 * trail. Nothing is intercepted until items are set.
 */
package com.teldevia.serve.view.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Slide-to-confirm button for irreversible actions: the driver drags a finger across it, a
 * coloured trail follows, and letting go past the confirm distance runs the action. Letting go
 * earlier puts it back.
 */
public class SwipeButton extends AppCompatButton {
    private final Paint trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setSwipeButtonCustomItems is called; while it is null, the button behaves as a
     * plain AppCompatButton.
     */
    private SwipeButtonCustomItems items;
    /**
     * Text to restore after a swipe; captured in reset and again on every down.
     */
    private CharSequence idleText;
    /** Right edge of the trail, 0 when idle. */
    private float trailX = 0f;
    /** Where the finger went down, so the swipe is measured from there. */
    private float startX = 0f;
    /**
     * True between a confirmed release and backToIdle; it switches onDraw to the solid confirmed
     * colour.
     */
    private boolean confirmed = false;

    public SwipeButton(Context context) {
        super(context);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Default look, with text shown on the button and listener run on confirm.
     */
    public void setDefaultSetting(String text, final swipeConfirmListener listener) {
        // The text is set before the items because reset, called inside setSwipeButtonCustomItems,
        // captures the current text as idleText.
        setText(text);
        setSwipeButtonCustomItems(new SwipeButtonCustomItems() {
            @Override
            public void onSwipeConfirm() {
                listener.onSwipeConfirm();
            }
        }.setButtonPressText(text).setActionConfirmText(text));
    }

    public void setSwipeButtonCustomItems(SwipeButtonCustomItems items) {
        this.items = items;
        // Replacing the items mid-swipe drops any trail and confirmed state.
        reset();
    }

    private void reset() {
        trailX = 0f;
        confirmed = false;
        idleText = getText();
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button also falls through to the default handling, so it cannot be swiped.
        if (items == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                idleText = getText();
                if (items.buttonPressText != null) {
                    setText(items.buttonPressText);
                }
                // The trail is drawn from the left edge to where the finger lands, so a press in
                // the middle paints that part at once.
                trailX = event.getX();
                startX = trailX;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped to 0..width, so dragging off either side stops the trail at the edge;
                // startX stays untouched.
                trailX = Math.max(0f, Math.min(getWidth(), event.getX()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The distance is measured from the down point. With width 600 and fraction 0.7,
                // 420 px are needed, so a press at 100 must reach 520; a press at 300 can never
                // confirm, because the trail stops at 600.
                if (trailX - startX >= getWidth() * items.actionConfirmDistanceFraction) {
                    confirmed = true;
                    trailX = getWidth();
                    if (items.actionConfirmText != null) {
                        setText(items.actionConfirmText);
                    }
                    invalidate();
                    // The action runs before the delayed reset, so any text it sets is what
                    // backToIdle later compares against the confirm text.
                    items.onSwipeConfirm();
                    // Ready for the next action once the confirmation has shown.
                    postDelayed(this::backToIdle, 500);
                } else {
                    backToIdle();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never confirms; it only restores the idle look.
                backToIdle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void backToIdle() {
        // Applies only after a confirm. If the shown text still equals the confirm text, the
        // action changed nothing, and the text from before the press returns.
        if (confirmed && items != null && items.actionConfirmText != null
                && !items.actionConfirmText.contentEquals(getText())) {
            // The action has set a new text for its next step: keep it.
            idleText = getText();
        }
        setText(idleText);
        trailX = 0f;
        confirmed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items != null && trailX > 0f) {
            if (confirmed) {
                trailPaint.setShader(null);
                trailPaint.setColor(items.postConfirmationColor);
            } else {
                // Colour1 sits at 0, colour2 at mid and colour3 at trailX, so the last
                // gradientColor2Width pixels blend colour2 into colour3. For example, trailX 300
                // and width 60 give mid 240 and a stop at 0.8; a width of at least trailX puts the
                // stop at 0.
                float mid = Math.max(0f, trailX - items.gradientColor2Width);
                trailPaint.setShader(new LinearGradient(0, 0, trailX, 0,
                        new int[]{items.gradientColor1, items.gradientColor2, items.gradientColor3},
                        new float[]{0f, trailX > 0 ? mid / trailX : 0f, 1f}, Shader.TileMode.CLAMP));
            }
            // Drawn before super.onDraw, so the trail lies over the background but under the text.
            canvas.drawRect(0, 0, trailX, getHeight(), trailPaint);
        }
        super.onDraw(canvas);
    }

    public interface swipeConfirmListener {
        void onSwipeConfirm();
    }
}
