/*
 * Holds two fixed resource id constants whose values differ by one.
 */
package app.display;

public final class ResIdBlockZ {
    /* Resource id constants. */
    public static final int ID_A = 2131427337;
    public static final int ID_B = 2131427338;
}
