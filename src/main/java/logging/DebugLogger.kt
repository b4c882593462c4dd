package logging

/**
 * The agent's debug messages; they go to [DtxLogger].
 */
object DebugLogger {
    fun log(tag: String, message: String) = DtxLogger.log(tag, message)
}
