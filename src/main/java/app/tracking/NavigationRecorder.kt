/*
 * Tracks the current view. startView sets its start time and a fresh ViewContext, recordEvent
 * feeds events into an ErrorTally, snapshot copies the totals, and reset clears everything.
 */
package app.tracking

import app.util.RandomIds
import org.json.JSONObject

internal class NavigationRecorder {
    var viewContext: ViewContext? = null
        private set

    private var startTimeMs: Long = 0
    private var stats: ErrorTally = ErrorTally()
    private var pendingJson: JSONObject? = null

    /**
     * The duration is endTimeMs minus the start, with no clamping. For example, a start of 1000
     * and an end of 1750 give 750. If startView never ran, the start is 0, so the duration equals
     * endTimeMs.
     */
    fun snapshot(endTimeMs: Long): NavigationSnapshot {
        return NavigationSnapshot(
            startTimeMs = startTimeMs,
            durationMs = endTimeMs - startTimeMs,
            errorCount = stats.errorCount,
            exceptionCount = stats.exceptionCount,
            clientErrorCount = stats.clientErrorCount,
            serverErrorCount = stats.serverErrorCount,
            failedRequestCount = stats.failedRequestCount,
            otherFailureCount = stats.otherFailureCount,
            crashDetected = stats.hasCrash,
            previousNavigation = pendingJson
        )
    }

    fun recordEvent(jsonEvent: JSONObject) {
        stats.record(jsonEvent)
    }

    fun startView(viewName: String?, detectedName: String?, creationTimeMs: Long) {
        startTimeMs = creationTimeMs
        viewContext = ViewContext(RandomIds.randomId(8), viewName, detectedName)
    }

    /**
     * A new ErrorTally replaces the old one because its counters have private setters and cannot
     * be zeroed from here.
     */
    fun reset() {
        viewContext = null
        pendingJson = null
        startTimeMs = 0
        stats = ErrorTally()
    }
}
