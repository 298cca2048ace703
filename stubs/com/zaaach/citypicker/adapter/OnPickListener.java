/*
 * Stand-in for com.zaaach.citypicker.adapter.OnPickListener (CityPicker library, not served by any
 * registry): receives the picked city, a request to locate the device, or the cancel.
 */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
