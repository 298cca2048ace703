/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.resources.one;

public final class ResourceIdsTwo {
    public static final int resourceId = 2131493370;
}
