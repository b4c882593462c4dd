/*
 * Holds an event queue and a retention window in milliseconds, defaulting to the dispatch settings
 * value.
 */
package app.telemetry

import app.dispatch.DispatchSettings

internal class RetentionBuffer(
    private val retentionMs: Long = DispatchSettings.defaultRetention().inWholeMilliseconds
) {
    private val events = ArrayDeque<Any>()
}
