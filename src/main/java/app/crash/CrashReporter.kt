package app.crash

import timber.log.Timber

/**
 * Tags crashes with the signed-in member: once a user id is set, an uncaught exception is logged
 * with that id before the previous handler (the platform's) takes over.
 */
object CrashReporter {
    @Volatile
    var userId: String? = null
        private set

    private var installed = false

    @Synchronized
    fun setUserId(id: String) {
        userId = id
        if (installed) return
        installed = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            Timber.e(error, "Uncaught exception (user %s)", userId)
            previous?.uncaughtException(thread, error)
        }
    }
}
