/*
 * Exposes the WheelStyle attribute id from the app's R class as a constant.
 */
package app.datepicker;

import com.teldevia.serve.R;

public final class ResourceIdsFour {
    public static final int resourceId = R.attr.WheelStyle;
}
