/*
 * Holds two fixed resource id constants whose values are consecutive.
 */
package app.display;

public final class ResIdBlockB {
    /* Resource id constants. */
    public static final int ID_A = 2131820544;
    public static final int ID_B = 2131820545;
}
