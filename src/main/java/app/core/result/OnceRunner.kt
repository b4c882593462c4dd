package app.core.result

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex

abstract class OnceRunner {

    private val mutex = Mutex()
    private val completion = CompletableDeferred<Unit>()

    /**
     * Only waits for a finished run; it never starts one, so it suspends until some runIfNeeded
     * completes.
     */
    suspend fun runOnce() = completion.await()
    protected abstract suspend fun doRun()

    suspend fun runIfNeeded() {
        // Skips the lock once a run has finished.
        if (completion.isCompleted) return

        mutex.lock()

        try {
            // Another caller may have finished the run while this one waited for the lock.
            if (!completion.isCompleted) {
                doRun()
                // Reached only if doRun returns; if it throws, the next caller runs it again.
                completion.complete(Unit)
            }
        } finally {
            mutex.unlock()
        }
    }
}
