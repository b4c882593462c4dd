package app.util

/**
 * Two values of fixed types; Java callers read them as the fields first and second.
 */
data class TypedPair<A, B>(
    @JvmField val first: A,
    @JvmField val second: B,
)
