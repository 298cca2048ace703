/*
 * Stand-in for com.teldevia.pickerview.listener.OnTimeSelectListener, the project's copy of
 * Android-PickerView's OnTimeSelectListener (not in the sources; the library is not served by any
 * registry): receives the confirmed date.
 */
package com.teldevia.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
