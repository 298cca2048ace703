/*
 * Stand-in for com.teldevia.timepicker.builder.TimePickerBuilder, the project's copy of
 * Android-PickerView's TimePickerBuilder (not in the sources; the library is not served by any
 * registry): builds a date picker dialog with an optional range and opening date.
 */
package com.teldevia.timepicker.builder;

import android.content.Context;

import com.teldevia.timepicker.listener.OnTimeSelectListener;
import com.teldevia.timepicker.view.TimePickerView;

import java.util.Calendar;

/**
 * Keeps only range and opening date; the library's builder also sets wheel types, labels, colours
 * and title.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar startDate, endDate, date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Either end may be null for no limit on that side. */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, startDate, endDate, date);
    }
}
