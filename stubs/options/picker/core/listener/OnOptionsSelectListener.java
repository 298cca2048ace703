/*
 * Stand-in for options.picker.core.listener.OnOptionsSelectListener, the project's copy of
 * Android-PickerView's OnOptionsSelectListener (not in the sources; the library is not served by
 * any registry): receives the confirmed indexes of the three options wheels.
 */
package options.picker.core.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
