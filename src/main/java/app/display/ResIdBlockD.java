package app.display;

/**
 * Inlined at compile time; any class using ID_A needs recompiling after a change.
 */
public final class ResIdBlockD {
    /* Resource id constants. */
    public static final int ID_A = 2132017510;
}
