package app.util

/** Two typed values handed over together (Java callers read the fields). */
class TypedPair<A, B>(@JvmField val first: A, @JvmField val second: B)
