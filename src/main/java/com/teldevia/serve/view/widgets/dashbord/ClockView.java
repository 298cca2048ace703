/*
 * Draws a grey background ring, a filled arc of the same ring for the level, and a needle from the
 * centre to the end of the fill. setCompleteDegree clamps the level and asks for a redraw. onDraw
 * derives every size from the smaller side of the view, so the dial stays round and centred in any
 * shape.
 */
package com.teldevia.serve.view.widgets.dashbord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fuel dial: a 240° arc filled up to the level (0–100) with a needle pointing at it.
 */
public class ClockView extends View {
    /**
     * Canvas angles start pointing right and grow clockwise, so the arc runs from lower left over
     * the top to 390°, which is 30° at lower right, leaving a gap at the bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float completeDegree = 0f;

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setColor(Color.parseColor("#FF6A00"));
    }

    /** Fuel level in percent, 0 to 100. */
    public void setCompleteDegree(float completeDegree) {
        this.completeDegree = Math.max(0f, Math.min(100f, completeDegree));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // With a 240 px side, the stroke is 20 and the radius 100, which keeps the rounded stroke
        // caps inside the view.
        float radius = size / 2f - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStrokeWidth(stroke);

        arcPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // Level 50 gives a 120° sweep, so the needle points at 270°, straight up.
        float sweep = SWEEP_ANGLE * completeDegree / 100f;
        arcPaint.setColor(Color.parseColor("#01CF9B"));
        canvas.drawArc(oval, START_ANGLE, sweep, false, arcPaint);

        double angle = Math.toRadians(START_ANGLE + sweep);
        // The needle stops one stroke short of the ring's centre line, inside the arc.
        float needle = radius - stroke;
        needlePaint.setStrokeWidth(stroke / 3f);
        canvas.drawLine(cx, cy, cx + (float) (needle * Math.cos(angle)), cy + (float) (needle * Math.sin(angle)), needlePaint);
        canvas.drawCircle(cx, cy, stroke / 2f, needlePaint);
    }
}
