/*
 * Runs a suspend block periodically in the given scope while communication is idle. onStateChanged
 * starts a looping coroutine that waits schedulingTime, five minutes by default, before each run
 * of the block. Any other state, and stop, cancel it. timerJob is the only shared state, and a
 * non-null value means a timer is running.
 */
package communication

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CommunicationContextTaskScheduler(
    private val scope: CoroutineScope,
    private val schedulingTime: Duration = 5.minutes
) {
    private var timerJob: Job? = null

    // Runs the block once per scheduling interval until the timer is cancelled.
    private fun startTimer(block: suspend () -> Unit) {
        // Cancelling first keeps an earlier job from running alongside the new one.
        cancelTimer()
        timerJob = scope.launch {
            while (isActive) {
                // The delay comes first, so the block first runs one full interval after the
                // start.
                delay(schedulingTime)
                block()
            }
        }
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    fun onStateChanged(state: CommunicationState, block: suspend () -> Unit) {
        // A second Idle call while a timer exists takes the else branch and cancels it, so Idle
        // followed by Idle leaves no timer running.
        if (timerJob == null && state == CommunicationState.Idle) {
            startTimer(block)
        } else {
            cancelTimer()
        }
    }

    fun stop() = cancelTimer()
}
