package app.display;

/**
 * Inlined into callers at compile time; changing this needs a full rebuild.
 */
public final class ResIdBlockU {
    /* Resource id constants. */
    public static final int ID_A = 2131099827;
}
