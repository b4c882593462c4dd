/*
 * Pairs a timer scheduler and clock with a dispatch callback, holding a pending-event queue and a
 * retention buffer.
 */
package app.telemetry

import app.time.TimeProvider
import org.json.JSONObject

class DispatchTimer (
    private val timerScheduler: TimerScheduler,
    private val timeProvider: TimeProvider,
    private val onDispatch: (JSONObject) -> Unit
) {
    private val pendingEvents = ArrayDeque<Any>()

    private val retentionBuffer = RetentionBuffer()
}
