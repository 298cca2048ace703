/*
 * Stand-in for com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout (AndroidPicker, not
 * served by any registry): year, month and day wheels kept inside a date range; the date mode
 * hides the day (year-month) or the year (month-day) wheel.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {

    private static final int YEAR_MONTH_DAY = 0;
    private static final int YEAR_MONTH = 1;
    private static final int MONTH_DAY = 2;

    private final NumberPicker yearWheel, monthWheel, dayWheel;
    private final TextView yearLabel, monthLabel, dayLabel;
    private DateEntity start, end;

    /**
     * Only this (Context) constructor exists, so the stub can be built in code but not inflated
     * from a layout, unlike AndroidPicker's DateWheelLayout, which layouts can declare.
     */
    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The wheels here are platform NumberPickers, while AndroidPicker draws its own wheel
        // views, so the look and scrolling of the picker differ.
        yearWheel = new NumberPicker(context);
        yearLabel = new TextView(context);
        monthWheel = new NumberPicker(context);
        monthLabel = new TextView(context);
        dayWheel = new NumberPicker(context);
        dayLabel = new TextView(context);
        addView(yearWheel);
        addView(yearLabel);
        addView(monthWheel);
        addView(monthLabel);
        addView(dayWheel);
        addView(dayLabel);
        setLabels("年", "月", "日");
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateBounds();
            }
        };
        yearWheel.setOnValueChangedListener(onChange);
        monthWheel.setOnValueChangedListener(onChange);
        Calendar today = Calendar.getInstance();
        DateEntity from = entity(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        setRange(from, entity(from.getYear() + 10, 12, 31), from);
    }

    private static DateEntity entity(int year, int month, int day) {
        DateEntity entity = new DateEntity();
        entity.setYear(year);
        entity.setMonth(month);
        entity.setDay(day);
        return entity;
    }

    public void setDateMode(int dateMode) {
        boolean showYear = dateMode != MONTH_DAY;
        boolean showDay = dateMode != YEAR_MONTH;
        yearWheel.setVisibility(showYear ? VISIBLE : GONE);
        yearLabel.setVisibility(showYear ? VISIBLE : GONE);
        dayWheel.setVisibility(showDay ? VISIBLE : GONE);
        dayLabel.setVisibility(showDay ? VISIBLE : GONE);
    }

    /** Limits the wheels to start..end and selects defaultValue (a 0 month or day counts as the first). */
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        start = startValue;
        end = endValue;
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(Math.max(start.getYear(), end.getYear()));
        if (defaultValue != null) {
            yearWheel.setValue(defaultValue.getYear());
            updateBounds();
            monthWheel.setValue(Math.max(1, defaultValue.getMonth()));
            updateBounds();
            dayWheel.setValue(Math.max(1, defaultValue.getDay()));
        } else {
            updateBounds();
        }
    }

    public void setLabels(CharSequence year, CharSequence month, CharSequence day) {
        yearLabel.setText(year);
        monthLabel.setText(month);
        dayLabel.setText(day);
    }

    /** Keeps the month and day wheels inside the range for the selected year and month. */
    private void updateBounds() {
        int year = yearWheel.getValue();
        int minMonth = year == start.getYear() ? Math.max(1, start.getMonth()) : 1;
        int maxMonth = year == end.getYear() && end.getMonth() > 0 ? end.getMonth() : 12;
        setBounds(monthWheel, minMonth, Math.max(minMonth, maxMonth));
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDay = year == start.getYear() && month == start.getMonth() ? Math.max(1, start.getDay()) : 1;
        if (year == end.getYear() && month == end.getMonth() && end.getDay() > 0) {
            maxDay = Math.min(maxDay, end.getDay());
        }
        setBounds(dayWheel, minDay, Math.max(minDay, maxDay));
    }

    private static void setBounds(NumberPicker wheel, int min, int max) {
        int value = wheel.getValue();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.min(max, Math.max(min, value)));
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }
}
