/*
 * Stand-in for com.contrarywind.listener.OnItemSelectedListener (Android-PickerView's WheelView,
 * not served by any registry): told the index a wheel settles on after a scroll.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
