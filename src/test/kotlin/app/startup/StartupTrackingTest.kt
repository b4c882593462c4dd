/*
 * Tests how startup phases become a single timing event. The partial and full trackers turn
 * recordStartupPhase calls into one JSON object that maps phase keys to times, and hand it to a
 * RumEventDispatcher together with a start time and a duration. A further test runs
 * OneAgentStartupEventDispatcher on a background scope and checks which events it passes on. The
 * last test starts MonitoringAgent for real and reads the event it reports. In the tracker tests,
 * time comes from a one-element array that run() sets before each phase, so every phase is stamped
 * with the time its step gives.
 */
package app.startup

import agent.MonitoringAgent
import agentconfig.AgentConfigBuilder
import analytics.logging.AppStartupLogger
import analytics.timing.EventDispatcher
import analytics.timing.OneAgentConfiguration
import analytics.timing.OneAgentStartupEventDispatcher
import analytics.timing.RumEventDispatcher
import android.app.Activity
import app.session.SessionInformationMetrics
import app.startup2.AppStartupType
import app.startup2.AppStartupType.*
import app.startup2.ProcessState
import app.tracking.NavigationTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import platform.AgentPlatform
import rum.agent.EventReporter
import rum.agent.SessionInfoProvider

@RunWith(RobolectricTestRunner::class)
class StartupTrackingTest {
    /**
     * Holds the arguments of one dispatch so that the tests can inspect them afterwards.
     */
    private class Sent(val json: JSONObject, val start: Long, val duration: Long)

    /**
     * Only the last argument varies between tests. The dispatcher test shows an event sent with 0
     * being dropped and one sent with 1 being delivered.
     */
    private fun session(level: Int) = SessionInformationMetrics(7L, 1, 1, true, false, true, level)

    private fun tracker(full: Boolean, sent: MutableList<Sent>): Pair<AppStartupTracker, LongArray> {
        /**
         * The array is captured by the tracker's clock lambda and by NavigationTracker, so setting
         * clock[0] moves time for both of them.
         */
        val clock = longArrayOf(0)
        val dispatcher = RumEventDispatcher { json, start, duration, _ -> sent += Sent(json, start, duration) }
        val sessions = object : SessionInfoProvider { override fun getSessionInformation() = session(2) }
        /**
         * Both trackers get the same clock, logger, dispatcher and sessions, a foreground process
         * state and a NewUserChecker that uses only its default members.
         */
        val t = if (full) {
            FullStartupTracker({ clock[0] }, AppStartupLogger(), dispatcher, sessions, NavigationTracker { clock[0] },
                { ProcessState.FOREGROUND }, object : NewUserChecker {})
        } else {
            PartialStartupTracker({ clock[0] }, AppStartupLogger(), dispatcher, sessions, NavigationTracker { clock[0] },
                { ProcessState.FOREGROUND }, object : NewUserChecker {})
        }
        return t to clock
    }

    private fun AppStartupTracker.run(clock: LongArray, vararg steps: Pair<AppStartupType, Long>) {
        // The clock is set before each phase is recorded, so each phase is stamped with its paired
        // time.
        for ((type, time) in steps) { clock[0] = time; recordStartupPhase(type) }
    }

    /**
     * Flattens the event into a key-to-Long map so that the whole event can be compared in one
     * assertion.
     */
    private fun JSONObject.keyTimes() = keys().asSequence().map { it.toString() }.associateWith { getLong(it) }

    @Test
    fun partialTrackerClosesEachPhaseWhenTheNextStartsAndEndsAtResume() {
        val sent = mutableListOf<Sent>()
        val (t, clock) = tracker(full = false, sent)
        // The partial tracker closes each open phase when the next one starts.
        // ACTIVITY_CREATE_START at 150 ends the application phase at 150. ACTIVITY_CREATE_END at
        // 170 is not used, and ACTIVITY_START_START at 200 ends the create phase at 200.
        // ACTIVITY_RESUME_START at 260 ends the start phase and sends the event, so the duration
        // is 260 - 100 = 160. No resume keys are written.
        t.run(clock, APPLICATION_CREATE_START to 100, ACTIVITY_CREATE_START to 150, ACTIVITY_CREATE_END to 170,
            ACTIVITY_START_START to 200, ACTIVITY_RESUME_START to 260, ACTIVITY_RESUME_END to 300)
        val event = sent.single()
        assertEquals(mapOf(APPLICATION_CREATE_START.key to 100L, APPLICATION_CREATE_END.key to 150L,
            ACTIVITY_CREATE_START.key to 150L, ACTIVITY_CREATE_END.key to 200L,
            ACTIVITY_START_START.key to 200L, ACTIVITY_START_END.key to 260L), event.json.keyTimes())
        assertEquals(100L, event.start)
        assertEquals(160L, event.duration)
        // After sending its event, the tracker reports itself as disabled.
        assertFalse(t.isEnabled)
    }

    @Test
    fun partialTrackerIgnoresResumeWithoutAnOpenStartPhase() {
        val sent = mutableListOf<Sent>()
        val (t, clock) = tracker(full = false, sent)
        // Resume arrives while only the create phase is open, and nothing is sent.
        t.run(clock, ACTIVITY_CREATE_START to 10, ACTIVITY_RESUME_START to 20)
        assertTrue(sent.isEmpty())
        // The start phase opens at 30, which closes the create phase at 30. Resume at 45 then
        // closes the start phase and sends the event, with no trace of the earlier resume at 20.
        t.run(clock, ACTIVITY_START_START to 30, ACTIVITY_RESUME_START to 45)
        assertEquals(mapOf(ACTIVITY_CREATE_START.key to 10L, ACTIVITY_CREATE_END.key to 30L,
            ACTIVITY_START_START.key to 30L, ACTIVITY_START_END.key to 45L), sent.single().json.keyTimes())
    }

    @Test
    fun fullTrackerRecordsExplicitEndsAndAWarmStartHasNoApplicationPhase() {
        val sent = mutableListOf<Sent>()
        val (t, clock) = tracker(full = true, sent)
        // The full tracker stores each end at the time it is given. This run has no
        // APPLICATION_CREATE_START, so APPLICATION_CREATE_END at 5 is left out. The event is sent
        // at ACTIVITY_RESUME_END 19 with a duration of 19 - 10 = 9. The second
        // ACTIVITY_CREATE_START at 40 adds no second event.
        t.run(clock, APPLICATION_CREATE_END to 5, ACTIVITY_CREATE_START to 10, ACTIVITY_CREATE_END to 12,
            ACTIVITY_START_START to 13, ACTIVITY_START_END to 14, ACTIVITY_RESUME_START to 15, ACTIVITY_RESUME_END to 19,
            ACTIVITY_CREATE_START to 40)
        val event = sent.single()
        // drop(2) skips the two application phases. This relies on them being the first two
        // entries of AppStartupType.
        assertEquals(listOf(10L, 12L, 13L, 14L, 15L, 19L), AppStartupType.entries.drop(2).map { event.json.getLong(it.key) })
        assertFalse(event.json.has(APPLICATION_CREATE_END.key))
        assertEquals(9L, event.duration)
    }

    @Test
    fun startupDispatcherDropsEventsWhenCollectionIsOffAndHoldsTheFirstCrossPlatformOne() {
        val got = java.util.concurrent.LinkedBlockingQueue<JSONObject>()
        // Events are dispatched on Dispatchers.Default, so they are put into a blocking queue.
        // poll then waits up to five seconds for each one.
        fun dispatcher(platform: AgentPlatform) = OneAgentStartupEventDispatcher(60_000L, OneAgentConfiguration(platform),
            CoroutineScope(Dispatchers.Default), EventDispatcher { json, _ -> got.put(json) },
            object : EventReporter { override fun reportEvent(eventName: String, eventPayload: String) {} })
        val native = dispatcher(AgentPlatform.ANDROID)
        // The event sent with level 0 is dropped. The level 1 event, carrying n = 1, is the one
        // that arrives.
        native.dispatchNativeEvent(JSONObject(), 1, 2, session(0))
        native.dispatchNativeEvent(JSONObject().put("n", 1), 1, 2, session(1))
        assertEquals(1, got.poll(5, java.util.concurrent.TimeUnit.SECONDS)!!.getInt("n"))
        val flutter = dispatcher(AgentPlatform.FLUTTER)
        // For Flutter, the first event (n = 2) is held and not delivered. The next one (n = 3)
        // arrives, and the queue is empty straight after it.
        flutter.dispatchNativeEvent(JSONObject().put("n", 2), 1, 2, session(2))
        flutter.dispatchNativeEvent(JSONObject().put("n", 3), 1, 2, session(2))
        assertEquals(3, got.poll(5, java.util.concurrent.TimeUnit.SECONDS)!!.getInt("n"))
        assertTrue(got.isEmpty())
    }

    // The agent starts once per process, and the app's own Application starts it (reporting off); this test starts it
    // itself, so it runs on a plain Application in a sandbox of its own (instrumenting "agent" gives a fresh agent).
    @Test
    @Config(application = android.app.Application::class, instrumentedPackages = ["agent"])
    fun agentReportsTheAppStartOfTheFirstActivity() {
        val app = RuntimeEnvironment.getApplication()
        // The config is built from an app id and a beacon URL.
        MonitoringAgent.startup(app, AgentConfigBuilder("app-id", "https://beacon.example/mbeacon").build())
        // Two activities are started, but only the first activity's startup is reported, as
        // single() below checks.
        Robolectric.buildActivity(Activity::class.java).setup()
        Robolectric.buildActivity(Activity::class.java).setup()
        var events = MonitoringAgent.pendingEvents()
        // The event is reported asynchronously. This polls up to 50 times at 100 ms, about five
        // seconds, before single() is checked.
        for (i in 0 until 50) { if (events.isNotEmpty()) break; Thread.sleep(100); events = MonitoringAgent.pendingEvents() }
        val event = events.single()
        // The event has exactly one key per startup phase plus start_time and duration.
        assertEquals(AppStartupType.entries.map { it.key }.toSet() + setOf("start_time", "duration"), event.keys().asSequence().toSet())
        assertEquals(event.getLong(APPLICATION_CREATE_START.key), event.getLong("start_time"))
        assertEquals(event.getLong(ACTIVITY_RESUME_END.key) - event.getLong("start_time"), event.getLong("duration"))
        // getLong throws when the key is absent, so this line fails unless APPLICATION_CREATE_END
        // is present.
        assertNotNull(event.getLong(APPLICATION_CREATE_END.key))
    }
}
