/*
 * Stand-in for com.haibin.calendarview.CalendarView (haibin CalendarView, not served by any
 * registry): a week bar over one month view, starting on the current month with today selected.
 * The month view class is read from the layout's month_view attribute (a MonthView subclass with a
 * (Context) constructor); a few colour attributes of the library are read by name as well.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    final Map<String, Calendar> schemes = new HashMap<>();
    Calendar selected;
    private int year;
    private int month;
    private final MonthView monthView;
    private OnMonthChangeListener onMonthChangeListener;
    private OnCalendarSelectListener onCalendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        // The week bar always starts on Sunday here, while haibin's CalendarView lets a layout
        // choose the first day of the week.
        for (String name : WEEK) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            weekBar.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        weekBar.setPadding(0, pad, 0, pad);
        addView(weekBar);

        // Only month_view and the six colours below are read from the layout, so other
        // CalendarView attributes, such as calendar_height, have no effect in this stub, unlike in
        // haibin's view.
        monthView = createMonthView(context, attribute(attrs, "month_view"));
        monthView.host = this;
        Integer color;
        if ((color = color(attrs, "selected_theme_color")) != null) monthView.mSelectedPaint.setColor(color);
        if ((color = color(attrs, "selected_text_color")) != null) monthView.mSelectTextPaint.setColor(color);
        if ((color = color(attrs, "scheme_text_color")) != null) monthView.mSchemeTextPaint.setColor(color);
        if ((color = color(attrs, "current_month_text_color")) != null) monthView.mCurMonthTextPaint.setColor(color);
        if ((color = color(attrs, "other_month_text_color")) != null) monthView.mOtherMonthTextPaint.setColor(color);
        if ((color = color(attrs, "current_day_text_color")) != null) monthView.mCurDayTextPaint.setColor(color);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        showMonth(selected.getYear(), selected.getMonth());
    }

    private static String attribute(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeValue(i);
                }
            }
        }
        return null;
    }

    private Integer color(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    return res != 0 ? ContextCompat.getColor(getContext(), res) : Color.parseColor(attrs.getAttributeValue(i));
                }
            }
        }
        return null;
    }

    private static MonthView createMonthView(Context context, String className) {
        if (className != null) {
            try {
                return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException("month_view " + className, e);
            }
        }
        return new DefaultMonthView(context);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        monthView.setup(year, month);
    }

    public void setCalendarItemHeight(int height) {
        monthView.mItemHeight = height;
        monthView.requestLayout();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    /** The listener is told the current selection at once, as not a click. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
        if (listener != null && selected != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    /** Marks the days whose yyyyMMdd key is in the map with that entry's scheme and colour. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        monthView.applySchemes();
    }

    boolean isInRange(Calendar calendar) {
        return calendar.getYear() >= MIN_YEAR && calendar.getYear() <= MAX_YEAR;
    }

    /** Turns the month by delta and selects today if it is in that month, else the month's first day. */
    void scrollMonth(int delta) {
        int index = year * 12 + month - 1 + delta;
        int newYear = index / 12, newMonth = index % 12 + 1;
        if (newYear < MIN_YEAR || newYear > MAX_YEAR) {
            return;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        boolean thisMonth = now.get(java.util.Calendar.YEAR) == newYear && now.get(java.util.Calendar.MONTH) + 1 == newMonth;
        selected = day(newYear, newMonth, thisMonth ? now.get(java.util.Calendar.DAY_OF_MONTH) : 1);
        showMonth(newYear, newMonth);
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(newYear, newMonth);
        }
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(selected, false);
        }
    }

    /** A tap selects the day; a day of a neighbouring month turns to that month first. */
    void onDayClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (onCalendarSelectListener != null) {
                onCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = calendar;
        if (!calendar.isCurrentMonth()) {
            showMonth(calendar.getYear(), calendar.getMonth());
            if (onMonthChangeListener != null) {
                onMonthChangeListener.onMonthChange(year, month);
            }
        }
        monthView.invalidate();
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    /** The month view used when the layout names none: a filled selected cell and a dot under marked days. */
    private static final class DefaultMonthView extends MonthView {

        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            float cx = x + mItemWidth / 2f;
            float top = y - mItemHeight / 6f;
            boolean current = calendar.isCurrentMonth();
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : hasScheme && current ? mSchemeTextPaint : current ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10f,
                    isSelected ? mSelectedLunarTextPaint : calendar.isCurrentDay() ? mCurDayLunarTextPaint
                            : current ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }
}
