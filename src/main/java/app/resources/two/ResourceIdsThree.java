/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.resources.two;

public final class ResourceIdsThree {
    public static final int resourceId = 2131493020;
}
