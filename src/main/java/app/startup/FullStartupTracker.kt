/*
 * Turns startup lifecycle events into timestamped instants for a full startup, where each phase
 * reports both its start and its end. Each call reads the clock once and appends instants through
 * the inherited record. It calls finishPhase after each end instant and stops navigation tracking
 * once the activity has resumed.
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

/**
 * All collaborators go straight to AppStartupTracker; this subclass adds only the mapping from
 * lifecycle events to instants.
 */
internal class FullStartupTracker(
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
     * Does nothing while isEnabled is false; every instant recorded in one call shares the single
     * timeProvider.now() reading taken before the when.
     */
    override fun recordStartupPhase(appStartupInstantType: AppStartupInstantType) {
        if (!isEnabled) return

        val instantTime = timeProvider.now()

        when (appStartupInstantType) {
            AppStartupInstantType.APPLICATION_CREATE_START -> {
                record(
                    AppStartupInstant(
                        AppStartupInstantType.APPLICATION_CREATE_START,
                        instantTime
                    )
                )
            }

            AppStartupInstantType.APPLICATION_CREATE_END -> {
                // Not recorded here; the end of the application creation is recorded when the first Activity is created.
            }

            AppStartupInstantType.ACTIVITY_CREATE_START -> {
                // Application start is implicitly stopped by creating the first Activity.
                if (instants.isNotEmpty() && instants.last().type == AppStartupInstantType.APPLICATION_CREATE_START) {
                    // For example, if the list ends in APPLICATION_CREATE_START, an
                    // APPLICATION_CREATE_END is added with the same timestamp as the
                    // ACTIVITY_CREATE_START that follows; a later activity finds a different last
                    // instant and skips this.
                    record(AppStartupInstant(AppStartupInstantType.APPLICATION_CREATE_END, instantTime))
                    finishPhase()
                }

                // Record the start of the activity creation
                record(AppStartupInstant(AppStartupInstantType.ACTIVITY_CREATE_START, instantTime))
            }

            // End events arrive explicitly here, so each END instant is recorded and its phase
            // finished within the same call.
            AppStartupInstantType.ACTIVITY_CREATE_END -> {
                record(AppStartupInstant(AppStartupInstantType.ACTIVITY_CREATE_END, instantTime))
                finishPhase()
            }

            AppStartupInstantType.ACTIVITY_START_START -> {
                record(AppStartupInstant(AppStartupInstantType.ACTIVITY_START_START, instantTime))
            }

            AppStartupInstantType.ACTIVITY_START_END -> {
                record(AppStartupInstant(AppStartupInstantType.ACTIVITY_START_END, instantTime))
                finishPhase()
            }

            AppStartupInstantType.ACTIVITY_RESUME_START -> {
                record(AppStartupInstant(AppStartupInstantType.ACTIVITY_RESUME_START, instantTime))
            }

            AppStartupInstantType.ACTIVITY_RESUME_END -> {
                record(AppStartupInstant(AppStartupInstantType.ACTIVITY_RESUME_END, instantTime))
                finishPhase()
                // Resume end is the last phase, so navigation tracking stops right after its phase
                // is finished.
                stopNavigation()
            }
        }

        // The first recorded instant starts a new session
        if (instants.size == 1) {
            // A count of exactly one means this call recorded the first instant, e.g.
            // APPLICATION_CREATE_START on an empty list; an ignored APPLICATION_CREATE_END leaves
            // the count unchanged.
            startSession()
        }
    }
}
