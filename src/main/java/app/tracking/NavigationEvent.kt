/*
 * Holds one navigation's source names and start time. Callers mark it complete and may attach a
 * ViewContext, and only after completion can toJson build a record.
 */
package app.tracking

import logging.DtxLogger
import org.json.JSONObject

internal class NavigationEvent(
    private val sourceName: String?,
    private val detectedSourceName: String?,
    private val startTime: Long,
    val isAutoSendable: Boolean
) {
    /**
     * Volatile, so a context set on one thread is seen by toJson on another.
     */
    @Volatile
    private var viewContext: ViewContext? = null

    @Volatile
    var isFinished: Boolean = false
        private set

    fun markComplete(): NavigationEvent {
        isFinished = true
        return this
    }

    fun withViewContext(viewContext: ViewContext): NavigationEvent {
        this.viewContext = viewContext
        return this
    }

    fun toJson(): JSONObject? {
        // Read once into a local so the null checks and the reads below all see the same context,
        // even if withViewContext runs meanwhile.
        val viewContext = this.viewContext

        // Returns null until markComplete has run.
        if (!isFinished) {
            DtxLogger.log("dtxNavigation", "Cannot convert incomplete NavigationEvent to JSON")
            return null
        }

        return JSONObject().apply {
            put("start_time", startTime)
            put("duration", 0)
            put("characteristics.has_navigation", true)

            // Null names are left out of the JSON rather than written as null.
            sourceName?.let { put("view.source.name", it) }
            detectedSourceName?.let { put("view.source.detected_name", it) }
            viewContext?.id?.let { put("view.instance_id", it) }
            viewContext?.detectedName?.let { put("view.detected_name", it) }
            viewContext?.name?.let { put("view.name", it) }
        }
    }
}
