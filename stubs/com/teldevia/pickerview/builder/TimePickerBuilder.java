/*
 * Stand-in for com.teldevia.pickerview.builder.TimePickerBuilder, the project's copy of
 * Android-PickerView's TimePickerBuilder (not in the sources; the library is not served by any
 * registry): builds a date picker dialog, opening on today, that reports to the given listener.
 */
package com.teldevia.pickerview.builder;

import android.content.Context;

import com.teldevia.pickerview.listener.OnTimeSelectListener;
import com.teldevia.timepicker.view.TimePickerView;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Without the library's setRangeDate and setDate, this picker always opens on today with no
     * limits.
     */
    public TimePickerView build() {
        return new TimePickerView(context, listener == null ? null
                : (date, v) -> listener.onTimeSelect(date, v), null, null, null);
    }
}
