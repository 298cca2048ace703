/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.datepicker;

public final class ResourceIdsFive {
    public static final int resourceId = 2131952171;
}
