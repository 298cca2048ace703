/*
 * Holds four fixed integer resource ids, each one greater than the one before.
 */
package app.resources.one;

public final class ResourceIdsOne {
    public static final int resourceIdA = 2131297842;
    public static final int resourceIdB = 2131297843;
    public static final int resourceIdC = 2131297844;
    public static final int resourceIdD = 2131297845;
}
