package app.datepicker;

/**
 * Copied into each reading class at compile time; recompile them on change.
 */
public final class ResourceIdsFour {
    public static final int resourceId = 2130968611;
}
