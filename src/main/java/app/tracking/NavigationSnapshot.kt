package app.tracking

import org.json.JSONObject

/**
 * What NavigationRecorder saw on the current view: its timing and its error counters.
 */
internal data class NavigationSnapshot(
    val startTimeMs: Long,
    val durationMs: Long,
    val errorCount: Int,
    val exceptionCount: Int,
    val clientErrorCount: Int,
    val serverErrorCount: Int,
    val failedRequestCount: Int,
    val otherFailureCount: Int,
    val crashDetected: Boolean,
    val previousNavigation: JSONObject?,
)
