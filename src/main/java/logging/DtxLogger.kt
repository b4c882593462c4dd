package logging

import android.util.Log

/**
 * The monitoring agent's log, written to logcat under the given tag. Silent unless the agent was
 * started with logging enabled.
 */
object DtxLogger {
    @Volatile
    var enabled: Boolean = false

    fun log(tag: String, message: String) {
        if (enabled) Log.d(tag, message)
    }

    fun debug(tag: String, message: String) = log(tag, message)

    fun info(tag: String, message: String) {
        if (enabled) Log.i(tag, message)
    }

    fun error(tag: String, message: String, throwable: Throwable? = null) {
        if (enabled) Log.e(tag, message, throwable)
    }
}
