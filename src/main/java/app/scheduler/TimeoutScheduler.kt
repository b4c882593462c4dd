/*
 * Arms one delayed runnable per token that, after timeoutMs (90 minutes unless given), passes the
 * token to launcher.stopWork, and cancel disarms it. pendingTokens maps each token to its runnable
 * under lock, so cancel can hand the scheduler the exact runnable it queued.
 */
package app.scheduler

import app.work.RunnableScheduler
import app.work.db.Launcher
import app.work.db.WorkSpecIdHolder
import java.util.concurrent.TimeUnit

class TimeoutScheduler @JvmOverloads constructor(
    private val scheduler: RunnableScheduler,
    private val launcher: Launcher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val lock = Any()
    private val pendingTokens = mutableMapOf<WorkSpecIdHolder, Runnable>()

    private fun launchToken(token: WorkSpecIdHolder) {
        this.launcher.stopWork(token, 3)
    }

    fun cancel(token: WorkSpecIdHolder) {
        val scheduledRunnable = synchronized(lock) {
            pendingTokens.remove(token)
        }

        // A null result means nothing is recorded for this token, so the scheduler is not called.
        if (scheduledRunnable != null) {
            scheduler.cancel(scheduledRunnable)
        }
    }

    // Hands the token to the launcher once timeoutMs has passed, unless cancelled before.
    fun schedule(token: WorkSpecIdHolder) {
        val scheduledRunnable = Runnable {
            launchToken(token)
        }

        synchronized(lock) {
            pendingTokens.put(token, scheduledRunnable)
        }

        scheduler.scheduleWithDelay(timeoutMs, scheduledRunnable)
    }
}
