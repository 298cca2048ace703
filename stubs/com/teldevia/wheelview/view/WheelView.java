/*
 * Stand-in for com.teldevia.wheelview.view.WheelView, the project's copy of Android-PickerView's
 * com.contrarywind.view.WheelView (not in the sources; the library is not served by any registry):
 * a vertical wheel of text items that scrolls and flings, settles on one item between two divider
 * lines and reports it to an OnItemSelectedListener.
 */
package com.teldevia.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Draws a flat list of rows with the text always centred; the library's wheel bends the rows
 * around a cylinder and lets the text gravity be set.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    private String label;
    private boolean isCenterLabel = true;
    private boolean isOptions;
    private boolean cyclic;

    /** Scroll position in pixels: item i is in the centre when offset == i * itemHeight. */
    private int offset;
    private int currentItem;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        float density = getResources().getDisplayMetrics().density;
        setTextSize(18);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The selected index, within 0..count-1. */
    public int getCurrentItem() {
        int n = count();
        if (n == 0) {
            return 0;
        }
        return cyclic ? ((currentItem % n) + n) % n : Math.max(0, Math.min(n - 1, currentItem));
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        settling = false;
        currentItem = index;
        offset = index * itemHeight();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDividerColor(int dividerColor) {
        paintDivider.setColor(dividerColor);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /** In options mode the label shows only as a centre label, not after every item. */
    public void setIsOptions(boolean options) {
        isOptions = options;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Draws the label once beside the centre item instead of after each item. */
    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            setCurrentItem(currentItem);
            requestLayout();
        }
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        if (size > 0) {
            float px = size * getResources().getDisplayMetrics().scaledDensity;
            paintOuter.setTextSize(px);
            paintCenter.setTextSize(px);
            setCurrentItem(currentItem);
            requestLayout();
        }
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    public void setTypeface(Typeface font) {
        paintOuter.setTypeface(font);
        paintCenter.setTypeface(font);
        invalidate();
    }

    private int itemHeight() {
        return Math.max(1, (int) (paintCenter.getTextSize() * lineSpacingMultiplier));
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        if (label != null && !isCenterLabel && !isOptions) {
            text += label;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, (int) paintCenter.measureText(itemText(i)));
        }
        width += getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerX = getWidth() / 2f + textXOffset;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int n = count();
        float centerTextWidth = 0;
        if (n > 0) {
            int first = Math.floorDiv(offset, h) - VISIBLE_ITEMS / 2 - 1;
            for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
                if (!cyclic && (i < 0 || i >= n)) {
                    continue;
                }
                int index = ((i % n) + n) % n;
                float y = centerY + i * h - offset;
                boolean center = Math.abs(y - centerY) < h / 2f;
                String text = itemText(index);
                canvas.drawText(text, centerX, y + baseline, center ? paintCenter : paintOuter);
                if (center) {
                    centerTextWidth = paintCenter.measureText(text);
                }
            }
        }
        if (label != null && isCenterLabel) {
            Paint.Align align = paintCenter.getTextAlign();
            paintCenter.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + centerTextWidth / 2 + paintCenter.getTextSize() / 4,
                    centerY + baseline, paintCenter);
            paintCenter.setTextAlign(align);
        }
        float left = 0, right = getWidth();
        if (dividerType == DividerType.WRAP && centerTextWidth > 0) {
            left = centerX - centerTextWidth / 2 - h / 4f;
            right = centerX + centerTextWidth / 2 + h / 4f;
        }
        canvas.drawLine(left, centerY - h / 2f, right, centerY - h / 2f, paintDivider);
        canvas.drawLine(left, centerY + h / 2f, right, centerY + h / 2f, paintDivider);
    }

    private int minOffset() {
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        return cyclic ? Integer.MAX_VALUE / 2 : Math.max(0, count() - 1) * itemHeight();
    }

    /**
     * A tap without a drag only settles back on the nearest row here; the library's wheel scrolls
     * to the row that was tapped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(minOffset(), Math.min(maxOffset(), offset + (int) (lastY - event.getY())));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling(0, offset, 0, velocity, 0, 0, minOffset(), maxOffset());
                settling = true;
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (settling) {
            int h = itemHeight();
            int target = Math.round(offset / (float) h) * h;
            if (target != offset) {
                scroller.startScroll(0, offset, 0, target - offset, 200);
                postInvalidateOnAnimation();
            } else {
                settling = false;
                currentItem = target / h;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        }
    }
}
