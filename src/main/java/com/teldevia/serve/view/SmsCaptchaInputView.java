package com.teldevia.serve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Verification-code input drawn as one box per character; the number of boxes is the
 * android:maxLength of the view (6 without one).
 */
public class SmsCaptchaInputView extends AppCompatEditText {
    private static final int DEFAULT_LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public SmsCaptchaInputView(Context context) {
        this(context, null);
    }

    public SmsCaptchaInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setCursorVisible(false);
        setBackground(null);
    }

    private int boxCount() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return DEFAULT_LENGTH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = boxCount();
        float gap = 8 * getResources().getDisplayMetrics().density;
        float width = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (count - 1)) / count;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        String text = getText() == null ? "" : getText().toString();
        float baseline = (top + bottom) / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (width + gap);
            box.set(left, top, left + width, bottom);
            boxPaint.setColor(i == text.length() && isFocused() ? getCurrentTextColor() : getCurrentHintTextColor());
            canvas.drawRect(box, boxPaint);
            if (i < text.length()) {
                canvas.drawText(text.substring(i, i + 1), box.centerX(), baseline, textPaint);
            }
        }
    }
}
