package app.core

/**
 * Generic single-method callback.
 */
fun interface Callback {
    /**
     * A fun interface, so a Kotlin lambda can be passed where a Callback is expected.
     */
    fun invoke()
}
