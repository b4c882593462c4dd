package work

import android.util.Log

/**
 * Logs of the network request helpers, under "WM-" tags.
 */
class WorkLogger private constructor() {
    fun warning(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    companion object {
        private val instance = WorkLogger()

        fun get(): WorkLogger = instance

        /** Log tags may hold at most 23 characters, so long names are cut. */
        fun tagWithPrefix(tag: String): String = ("WM-$tag").take(23)
    }
}
