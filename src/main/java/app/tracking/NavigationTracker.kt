/*
 * Keeps at most one active NavigationEvent and stamps each new one with the current time from the
 * TimeProvider.
 */
package app.tracking

import logging.DtxLogger
import app.time.TimeProvider
import java.util.concurrent.atomic.AtomicReference

internal class NavigationTracker(private val timeProvider: TimeProvider) {
    private val activeNavigation = AtomicReference<NavigationEvent?>(null)

    fun clear() {
        activeNavigation.set(null)
    }

    fun getActiveNavigation(): NavigationEvent? = activeNavigation.get()

    /**
     * Synchronized so the check, log and set happen together when callers start navigations at the
     * same time. clear and the getter rely on the AtomicReference instead.
     */
    @Synchronized
    fun startNavigation(
        sourceName: String?,
        detectedSourceName: String?,
        isAutoSendable: Boolean
    ): NavigationEvent {
        // The existing navigation is replaced without being marked complete; the replacement is
        // only logged.
        if (activeNavigation.get() != null) {
            DtxLogger.log("dtxNavigation", "Replacing active navigation with a new one")
        }
        val navigation = NavigationEvent(sourceName, detectedSourceName, timeProvider.now(), isAutoSendable)
        activeNavigation.set(navigation)
        return navigation
    }
}
