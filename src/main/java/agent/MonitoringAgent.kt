package agent

import agentconfig.AgentConfig
import analytics.logging.AppStartupLogger
import analytics.timing.EventDispatcher
import analytics.timing.OneAgentConfiguration
import analytics.timing.OneAgentStartupEventDispatcher
import analytics.timing.RumEventDispatcher
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import app.session.SessionInformationMetrics
import app.startup.AppStartupTracker
import app.startup.FullStartupTracker
import app.startup.NewUserChecker
import app.startup.PartialStartupTracker
import app.startup2.AppStartupType
import app.startup2.ProcessState
import app.time.TimeProvider
import app.tracking.NavigationTracker
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.DtxLogger
import org.json.JSONObject
import platform.AgentPlatform
import rum.agent.EventReporter
import rum.agent.SessionInfoProvider

/**
 * The app's monitoring agent. startup() is called once from Application.onCreate: it opens a
 * session for this process and tracks the app start from the activity lifecycle (every phase with
 * its start and end from Android 10, where the lifecycle reports both; otherwise each phase ends
 * when the next begins). The app start event goes through the native startup event dispatcher,
 * which drops it when the data collection level is off, as it is when reporting is disabled.
 * Reported events wait for the beacon; no monitoring server is reached from here.
 */
object MonitoringAgent {
    private const val MAX_PENDING = 100
    private var started = false
    private val pending = ArrayDeque<JSONObject>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmStatic
    @Synchronized
    fun startup(application: Application, config: AgentConfig) {
        if (started) return
        started = true
        DtxLogger.enabled = config.loggingEnabled
        val session = openSession(application, config)
        val selfMonitoring = object : EventReporter {
            override fun reportEvent(eventName: String, eventPayload: String) =
                DtxLogger.log("dtxSelfMonitoring", "$eventName: $eventPayload")
        }
        val startupDispatcher = OneAgentStartupEventDispatcher(
            oneAgentConfiguration = OneAgentConfiguration(AgentPlatform.ANDROID),
            scope = scope,
            dispatcher = EventDispatcher { json, _ -> report(json) },
            selfMonitoring = selfMonitoring,
        )
        val tracker = newTracker(
            RumEventDispatcher { json, start, duration, info -> startupDispatcher.dispatchNativeEvent(json, start, duration, info) },
            object : SessionInfoProvider {
                override fun getSessionInformation() = session
            },
        )
        tracker.recordStartupPhase(AppStartupType.APPLICATION_CREATE_START)
        application.registerActivityLifecycleCallbacks(StartupCallbacks(application, tracker))
    }

    private fun newTracker(dispatcher: RumEventDispatcher, sessions: SessionInfoProvider): AppStartupTracker {
        val time = TimeProvider.SYSTEM
        val foreground = { ProcessState.FOREGROUND }
        val newUser = object : NewUserChecker {}
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FullStartupTracker(time, AppStartupLogger(), dispatcher, sessions, NavigationTracker(time), foreground, newUser)
        } else {
            PartialStartupTracker(time, AppStartupLogger(), dispatcher, sessions, NavigationTracker(time), foreground, newUser)
        }
    }

    /** The visitor id lasts as long as the install; each start of the agent opens the next session. */
    private fun openSession(context: Context, config: AgentConfig): SessionInformationMetrics {
        val prefs = context.getSharedPreferences("monitoring-agent", Context.MODE_PRIVATE)
        val visitorId = prefs.getLong("visitor_id", 0L).takeIf { it != 0L }
            ?: (SecureRandom().nextLong() and Long.MAX_VALUE).coerceAtLeast(1L)
        val sessionNumber = prefs.getInt("session_number", 0) + 1
        prefs.edit().putLong("visitor_id", visitorId).putInt("session_number", sessionNumber).apply()
        val level = if (config.reportingEnabled) SessionInformationMetrics.DataCollectionLevel.USER_BEHAVIOR
        else SessionInformationMetrics.DataCollectionLevel.OFF
        return SessionInformationMetrics(visitorId, sessionNumber, 1, true, false, true, level.serialized)
    }

    private fun report(event: JSONObject) {
        synchronized(pending) {
            if (pending.size == MAX_PENDING) pending.removeFirst()
            pending.addLast(event)
        }
        DtxLogger.info("dtxDispatchingEvents", "event queued for the beacon: $event")
    }

    /** The events waiting for the beacon, oldest first. */
    internal fun pendingEvents(): List<JSONObject> = synchronized(pending) { pending.toList() }

    /** Drives the tracker from the activity lifecycle until the app start has been reported. */
    private class StartupCallbacks(
        private val application: Application,
        private val tracker: AppStartupTracker,
    ) : Application.ActivityLifecycleCallbacks {
        private val full = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        private fun phase(type: AppStartupType) {
            tracker.recordStartupPhase(type)
            if (!tracker.isEnabled) application.unregisterActivityLifecycleCallbacks(this)
        }

        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) = phase(AppStartupType.ACTIVITY_CREATE_START)
        override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) = phase(AppStartupType.ACTIVITY_CREATE_END)
        override fun onActivityPreStarted(activity: Activity) = phase(AppStartupType.ACTIVITY_START_START)
        override fun onActivityPostStarted(activity: Activity) = phase(AppStartupType.ACTIVITY_START_END)
        override fun onActivityPreResumed(activity: Activity) = phase(AppStartupType.ACTIVITY_RESUME_START)
        override fun onActivityPostResumed(activity: Activity) = phase(AppStartupType.ACTIVITY_RESUME_END)

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (!full) phase(AppStartupType.ACTIVITY_CREATE_START)
        }

        override fun onActivityStarted(activity: Activity) {
            if (!full) phase(AppStartupType.ACTIVITY_START_START)
        }

        override fun onActivityResumed(activity: Activity) {
            if (!full) phase(AppStartupType.ACTIVITY_RESUME_START)
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
