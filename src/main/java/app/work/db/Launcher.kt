package app.work.db

/**
 * Stops running work, giving the stop reason.
 */
interface Launcher {
    fun stopWork(workSpecId: WorkSpecIdHolder, reason: Int)
}
