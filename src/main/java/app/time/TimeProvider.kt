package app.time

/**
 * Wall-clock time in milliseconds since the epoch.
 */
fun interface TimeProvider {
    fun now(): Long

    companion object {
        val SYSTEM = TimeProvider { System.currentTimeMillis() }
    }
}
