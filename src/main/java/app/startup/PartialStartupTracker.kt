/*
 * Builds startup instants for a partial startup, where only phase starts are reported and each
 * phase end is inferred from the start of the next phase. An end instant is recorded only when the
 * last instant is the matching start. ACTIVITY_RESUME_START finishes the sequence by closing the
 * start phase and stopping navigation.
 */
package app.startup

import analytics.logging.AppStartupLogger
import analytics.timing.RumEventDispatcher
import app.startup2.AppStartupInstant
import app.startup2.AppStartupType as AppStartupInstantType
import app.startup2.ProcessState
import app.tracking.NavigationTracker
import app.time.TimeProvider
import rum.agent.SessionInfoProvider

internal class PartialStartupTracker(
    timeProvider: TimeProvider,
    appStartupLogger: AppStartupLogger,
    rumEventDispatcher: RumEventDispatcher,
    sessionInformationProvider: SessionInfoProvider,
    navigationTracker: NavigationTracker,
    visibilityStatusProvider: () -> ProcessState,
    newUserChecker: NewUserChecker,
) : AppStartupTracker(
    timeProvider,
    appStartupLogger,
    rumEventDispatcher,
    sessionInformationProvider,
    navigationTracker,
    visibilityStatusProvider,
    newUserChecker,
) {
    /**
     * Reads the clock once per call, so an inferred end instant and the start instant that
     * triggered it share one timestamp.
     */
    override fun recordStartupPhase(appStartupInstantType: AppStartupInstantType) {
        if (!isEnabled) return

        val instantTime = timeProvider.now()

        when (appStartupInstantType) {
            AppStartupInstantType.APPLICATION_CREATE_START -> {
                record(AppStartupInstant(AppStartupInstantType.APPLICATION_CREATE_START, instantTime))
            }

            AppStartupInstantType.ACTIVITY_CREATE_START -> {
                // The first activity creation ends the application's onCreate phase of the previous partial
                if (instants.isNotEmpty() && instants.last().type == AppStartupInstantType.APPLICATION_CREATE_START) {
                    record(AppStartupInstant(AppStartupInstantType.APPLICATION_CREATE_END, instantTime))
                    finishPhase()
                }
                record(AppStartupInstant(AppStartupInstantType.ACTIVITY_CREATE_START, instantTime))
            }

            AppStartupInstantType.ACTIVITY_START_START -> {
                // In onStart state we finish the onCreate method of the previous partial
                if (instants.isNotEmpty() && instants.last().type == AppStartupInstantType.ACTIVITY_CREATE_START) {
                    // Without a preceding ACTIVITY_CREATE_START, e.g. when the activity is only
                    // restarted, no create end is inferred and only the start instant is recorded.
                    record(AppStartupInstant(AppStartupInstantType.ACTIVITY_CREATE_END, instantTime))
                    finishPhase()
                }
                record(AppStartupInstant(AppStartupInstantType.ACTIVITY_START_START, instantTime))
            }

            // Nothing is recorded for resume itself; it only closes the onStart phase.
            AppStartupInstantType.ACTIVITY_RESUME_START -> {
                // In onResume state we finish the onStart method of the previous partial
                if (instants.isNotEmpty() && instants.last().type == AppStartupInstantType.ACTIVITY_START_START) {
                    record(AppStartupInstant(AppStartupInstantType.ACTIVITY_START_END, instantTime))
                    finishPhase()
                    stopNavigation()
                    // Returning early skips the session check, which could not fire here anyway,
                    // since the list already holds the start instant and its inferred end.
                    return
                }
            }

            else -> {
                // Every other state does not impact the partial startup computation
            }
        }

        // The first recorded instant starts a new session
        if (instants.size == 1) {
            // Only a call that takes the list from empty to one instant starts the session.
            startSession()
        }
    }
}
