/*
 * Stand-in for com.haibin.calendarview.MonthView (haibin CalendarView, not served by any registry):
 * draws one month as 6 rows of 7 days (Sunday first, days of the neighbouring months included)
 * through the subclass's onDrawSelected / onDrawScheme / onDrawText, selects a day on tap and turns
 * the month on a horizontal fling.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MonthView extends View {

    static final int ROWS = 6;

    /**
     * These text colours and sizes are fixed here, while haibin's CalendarView takes the day and
     * lunar text sizes from layout attributes.
     */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333, 16);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFE1E1E1, 16);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFF979797, 10);
    protected Paint mSelectedLunarTextPaint = textPaint(0xFF979797, 10);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xFFE1E1E1, 10);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333, 16);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = textPaint(0xFF111111, 16);
    protected Paint mCurDayTextPaint = textPaint(0xFFFF0000, 16);
    protected Paint mCurDayLunarTextPaint = textPaint(0xFFFF0000, 10);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView host;
    private final List<Calendar> items = new ArrayList<>();
    private final GestureDetector gestureDetector;

    public MonthView(Context context) {
        super(context);
        mItemHeight = dp(56);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFEEEEEE);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x50CFCFCF);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar calendar = itemAt(e.getX(), e.getY());
                if (calendar != null && host != null) {
                    host.onDayClick(calendar);
                }
                return true;
            }

            // A month turns only on a horizontal fling, with no drag or paging animation, unlike
            // haibin's CalendarView, whose months sit in a swipeable pager.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (host != null && Math.abs(velocityX) > Math.abs(velocityY)) {
                    host.scrollMonth(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    private Paint textPaint(int color, float sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(sp * getContext().getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Fills the 42 cells of the month (1-12), starting on the Sunday on or before its first day. */
    void setup(int year, int month) {
        items.clear();
        java.util.Calendar day = java.util.Calendar.getInstance();
        java.util.Calendar today = java.util.Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        day.add(java.util.Calendar.DATE, java.util.Calendar.SUNDAY - day.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < ROWS * 7; i++) {
            Calendar calendar = new Calendar();
            calendar.setYear(day.get(java.util.Calendar.YEAR));
            calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
            calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
            calendar.setCurrentDay(day.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                    && day.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR));
            items.add(calendar);
            day.add(java.util.Calendar.DATE, 1);
        }
        applySchemes();
    }

    /** Copies the host's scheme marks onto the cells. */
    void applySchemes() {
        Map<String, Calendar> schemes = host != null ? host.schemes : null;
        for (Calendar calendar : items) {
            Calendar mark = schemes != null ? schemes.get(calendar.toString()) : null;
            calendar.setScheme(mark != null ? mark.getScheme() : null);
            calendar.setSchemeColor(mark != null ? mark.getSchemeColor() : 0);
        }
        invalidate();
    }

    private Calendar itemAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / mItemWidth);
        int row = (int) ((y - getPaddingTop()) / mItemHeight);
        if (column < 0 || column >= 7 || row < 0 || row >= ROWS || x < getPaddingLeft() || y < getPaddingTop()) {
            return null;
        }
        return items.get(row * 7 + column);
    }

    protected final boolean isInRange(Calendar calendar) {
        return host == null || host.isInRange(calendar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemWidth = (width - getPaddingLeft() - getPaddingRight()) / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2;
        setMeasuredDimension(width, mItemHeight * ROWS + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar selected = host != null ? host.selected : null;
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = getPaddingTop() + (i / 7) * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = calendar.equals(selected);
            if (hasScheme) {
                boolean drawScheme = true;
                if (isSelected) {
                    drawScheme = onDrawSelected(canvas, calendar, x, y, true);
                }
                if (drawScheme) {
                    if (calendar.getSchemeColor() != 0) {
                        mSchemePaint.setColor(calendar.getSchemeColor());
                    }
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /** Draws the selected background; returning true also draws the scheme of a marked day. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
