/*
 * Holds four fixed resource id constants in ascending order, with gaps between values.
 */
package app.display;

public final class ResIdBlockV {
    /* Resource id constants. */
    public static final int ID_A = 2131165437;
    public static final int ID_B = 2131165445;
    public static final int ID_C = 2131165450;
    public static final int ID_D = 2131165454;
}
