/*
 * Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener (Android-PickerView,
 * not served by any registry): told the three wheel indexes whenever the options wheels change.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
