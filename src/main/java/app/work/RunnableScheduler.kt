package app.work

/**
 * Runs a Runnable after a delay, and cancels it before it ran.
 */
interface RunnableScheduler {
    fun scheduleWithDelay(delayInMillis: Long, runnable: Runnable)

    fun cancel(runnable: Runnable)
}
