/*
 * Stand-in for com.zaaach.citypicker.CityPicker (CityPicker library, not served by any registry):
 * configures and shows the city picker dialog over an activity and passes it the located city.
 */
package com.zaaach.citypicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityPicker {

    static final String TAG = "CityPicker";

    private final WeakReference<FragmentActivity> activity;
    private boolean enableAnimation;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities;
    private OnPickListener onPickListener;

    private CityPicker(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnimation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        this.locatedCity = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        this.hotCities = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
        return this;
    }

    public void show() {
        FragmentActivity host = activity.get();
        if (host == null) {
            return;
        }
        CityPickerDialogFragment dialog = new CityPickerDialogFragment();
        dialog.setup(enableAnimation, locatedCity, hotCities, onPickListener);
        dialog.show(host.getSupportFragmentManager(), TAG);
    }

    /** Passes the located city to the picker that is showing, if any. */
    public void locateComplete(LocatedCity location, int state) {
        FragmentActivity host = activity.get();
        if (host == null) {
            return;
        }
        Fragment fragment = host.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof CityPickerDialogFragment) {
            ((CityPickerDialogFragment) fragment).locationChanged(location, state);
        }
    }
}
