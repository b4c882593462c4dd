/*
 * Only the startup tracker varies with the OS version. Every other argument is passed the same way
 * on both paths, including one ActivityLifecycleListener that acts both as the tracker's
 * visibility source and as the manager's listener.
 */
package rum.agent

import android.app.Application
import android.os.Build
import app.startup.FullStartupTracker
import app.startup.PartialStartupTracker
import app.startup.ActivityLifecycleListener
import app.startup.OneAgentLifecycleManager
import app.startup.SharedPreferencesNewUserChecker
import app.tracking.NavigationTracker

/**
 * Builds the [OneAgentLifecycleManager], choosing the startup tracker by the device's API level.
 */
class ActivityMonitorFactory(
    private val timeProvider: TimeProvider,
    private val application: Application,
    private val rumStartupEventDispatcher: StartupDispatcher,
    private val sessionInformationProvider: SessionInfoProvider,
    private val navigationTracker: NavigationTracker,
    private val currentViewTracker: CurrentViewTracker,
    private val visibilityManager: ActivityLifecycleListener,
    private val orientationChangeHandler: OrientationChangeHandler
) {
    /**
     * Builds a new set of objects on every call; nothing is cached.
     */
    fun createLifecycleMonitor(): OneAgentLifecycleManager {
        // Backed by the application's shared preferences and passed as delegateV3, alongside a
        // separate NewUserChecker instance.
        val newUserChecker = SharedPreferencesNewUserChecker(application)
        // Android 10 (Q) and newer get FullStartupTracker; older versions get
        // PartialStartupTracker with identical arguments.
        val startupTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The visibility lambda queries visibilityManager each time it runs, so the tracker
            // sees the current state rather than the state at build time.
            FullStartupTracker(
                timeProvider,
                newUserChecker = NewUserChecker(),
                rumStartupEventDispatcher,
                sessionInformationProvider,
                navigationTracker,
                visibilityMonitor = { visibilityManager.currentVisibility() },
                delegateV3 = newUserChecker)
        } else {
            PartialStartupTracker(
                timeProvider,
                newUserChecker = NewUserChecker(),
                rumStartupEventDispatcher,
                sessionInformationProvider,
                navigationTracker,
                visibilityMonitor = { visibilityManager.currentVisibility() },
                delegateV3 = newUserChecker)
        }

        // The same visibilityManager is passed here as well, so the tracker and the manager read
        // one listener.
        return OneAgentLifecycleManager(startupTracker, visibilityManager, orientationChangeHandler, currentViewTracker, application)
    }
}
