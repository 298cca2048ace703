/*
 * setPercentage clamps the value into 0 to 100 and invalidates the view. onDraw draws the image
 * first; then, only below 100, it draws a dark translucent rectangle and the whole-number
 * percentage centred on the view.
 */
package com.teldevia.serve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView of a picture being uploaded: a translucent mask covers the part not yet uploaded
 * (from the top) and the percentage is written in the middle until it reaches 100.
 */
public class MaskingProgressView extends AppCompatImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 100, so nothing is drawn over the image until a lower value is set.
     */
    private double percentage = 100;

    public MaskingProgressView(Context context) {
        this(context, null);
    }

    public MaskingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPercentage(double percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (percentage >= 100) {
            return;
        }
        // Example: a height of 200 at 30 percent gives a mask from 0 to 140.
        float maskBottom = (float) (getHeight() * (100 - percentage) / 100);
        canvas.drawRect(0, 0, getWidth(), maskBottom, maskPaint);
        // Baseline that centres the text vertically, since ascent is negative. The cast truncates,
        // so 99.9 shows as 99%.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText((int) percentage + "%", getWidth() / 2f, y, textPaint);
    }
}
