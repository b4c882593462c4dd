package app.startup

import analytics.logging.AppStartupLogger
import analytics.timing.RumEventDispatcher
import app.session.SessionInformationMetrics
import app.startup2.AppStartupInstant
import app.startup2.AppStartupType as AppStartupInstantType
import app.startup2.ProcessState
import app.time.TimeProvider
import app.tracking.NavigationTracker
import org.json.JSONObject
import rum.agent.SessionInfoProvider

/**
 * Records the instants of one app start, as the subclass decides from the lifecycle phases it is
 * given, and reports the app start once its last phase has ended.
 */
internal abstract class AppStartupTracker(
    protected val timeProvider: TimeProvider,
    private val appStartupLogger: AppStartupLogger,
    private val rumEventDispatcher: RumEventDispatcher,
    private val sessionInformationProvider: SessionInfoProvider,
    private val navigationTracker: NavigationTracker,
    visibilityStatusProvider: () -> ProcessState,
    newUserChecker: NewUserChecker,
) {
    protected val instants = mutableListOf<AppStartupInstant>()

    private var session: SessionInformationMetrics = SessionInformationMetrics.EMPTY

    /** True until the app start has been reported; a tracker reports one app start. */
    var isEnabled: Boolean = true
        private set

    abstract fun recordStartupPhase(appStartupInstantType: AppStartupInstantType)

    protected fun record(instant: AppStartupInstant) {
        instants.add(instant)
    }

    /** The app start belongs to the session that is active when its first instant is recorded. */
    protected fun startSession() {
        session = sessionInformationProvider.getSessionInformation()
    }

    /** Logs the phase that the last recorded instant closed. */
    protected fun finishPhase() {
        if (instants.size >= 2) appStartupLogger.logPhase(instants[instants.size - 2], instants.last())
    }

    /**
     * Ends the app start: the active navigation is completed and the app start event (each
     * recorded instant under its key, timed from the first instant to the last) is handed on.
     */
    protected fun stopNavigation() {
        isEnabled = false
        navigationTracker.getActiveNavigation()?.markComplete()
        val event = JSONObject()
        instants.forEach { event.put(it.type.key, it.time) }
        val start = instants.first().time
        rumEventDispatcher.dispatchNativeEvent(event, start, instants.last().time - start, session)
    }
}
