/*
 * Stand-in for com.teldevia.timepicker.view.TimePickerView, the project's copy of
 * Android-PickerView's TimePickerView (not in the sources; the library is not served by any
 * registry): a year-month-day picker dialog, limited to an optional range and opening on a given
 * date; confirming reports the picked day (at 00:00) to the listener.
 */
package com.teldevia.timepicker.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.teldevia.timepicker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Uses the platform DatePickerDialog instead of the library's wheel picker, so only year, month
 * and day are chosen and the Date sent is that day at 00:00 local time.
 */
public class TimePickerView {

    private final DatePickerDialog dialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener,
                          Calendar startDate, Calendar endDate, Calendar date) {
        Calendar initial = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        if (startDate != null && initial.before(startDate)) initial = (Calendar) startDate.clone();
        if (endDate != null && initial.after(endDate)) initial = (Calendar) endDate.clone();
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(year, month, dayOfMonth);
                    listener.onTimeSelect(picked.getTime(), view);
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        if (endDate != null) dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
    }

    public void show() {
        dialog.show();
    }
}
