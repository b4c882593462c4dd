/*
 * Forwards the app's log calls to Timber under many names that mean the same thing, keeping no
 * state of its own, so the planted Timber trees decide where each line ends up. The debug, info,
 * error and warning families map to Timber's d, i, e and w levels, including names such as log,
 * logMessage, report and exception.
 */
package logging

import timber.log.Timber

/**
 * The app's log front: every call goes to Timber (imported as logging.Logger, and under
 * app.logging, app.log, app.util, util, tl and analytics.logging by some callers).
 */
object Logger {
    /** Some callers reach the same calls as Logger.tree.x(...) or Logger.instance.x(...). */
    val tree: Logger get() = this
    val instance: Logger get() = this

    @JvmStatic fun d(message: String?) = Timber.d(message)
    @JvmStatic fun debug(message: String?) = Timber.d(message)
    @JvmStatic fun d(t: Throwable?, message: String?) = Timber.d(t, message)
    @JvmStatic fun e(message: String?) = Timber.e(message)
    @JvmStatic fun e(t: Throwable?) = Timber.e(t)
    /**
     * The detail is printed before the message, separated by a space: e("failed", "Login:") logs
     * "Login: failed", and a null detail is formatted as the text null.
     */
    @JvmStatic fun e(message: String?, detail: String?) = Timber.e("%s %s", detail, message)
    @JvmStatic fun error(message: String?) = Timber.e(message)
    @JvmStatic fun error(t: Throwable?) = Timber.e(t)
    @JvmStatic fun error(t: Throwable?, message: String?) = Timber.e(t, message)
    @JvmStatic fun exception(t: Throwable?) = Timber.e(t)
    @JvmStatic fun info(message: String?) = Timber.i(message)
    @JvmStatic fun log(message: String?) = Timber.d(message)
    /**
     * Timber.tag applies only to the next log call on this thread, so the tag never sticks to
     * later calls.
     */
    @JvmStatic fun log(tag: String, message: String?) = Timber.tag(tag).d(message)
    @JvmStatic fun logDebug(message: String?) = Timber.d(message)
    @JvmStatic fun logInfo(message: String?) = Timber.i(message)
    @JvmStatic fun logMessage(message: String?) = Timber.i(message)
    @JvmStatic fun logError(message: String?) = Timber.e(message)
    @JvmStatic fun logError(t: Throwable?) = Timber.e(t)
    @JvmStatic fun logError(t: Throwable?, message: String?) = Timber.e(t, message)
    /**
     * Takes the message first, unlike Timber, and reorders the arguments so the throwable still
     * comes first.
     */
    @JvmStatic fun logError(message: String?, t: Throwable?) = Timber.e(t, message)
    @JvmStatic fun logException(t: Throwable?) = Timber.e(t)
    @JvmStatic fun logException(t: Throwable?, message: String?) = Timber.e(t, message)
    @JvmStatic fun logThrowable(t: Throwable?) = Timber.e(t)
    @JvmStatic fun report(t: Throwable?) = Timber.e(t)
    @JvmStatic fun warn(message: String?) = Timber.w(message)
    @JvmStatic fun warn(t: Throwable?, message: String?) = Timber.w(t, message)
    @JvmStatic fun warning(message: String?) = Timber.w(message)
}
