/*
 * Holds back the first native startup event on React Native and Flutter agents for
 * cacheTimeMillis, then sends it, while other platforms send it at once. The fields pendingEvent,
 * dispatchJob, startupEventQueued and pendingSessionInfo are shared between the calling thread and
 * the delayed coroutine, and both sides touch them only under a lock on this instance. Whether the
 * event is sent now or later, it goes through verifyDataPrivacyAndSendEvent, which drops it unless
 * the session collects metrics.
 */
package analytics.timing

import androidx.annotation.AnyThread
import app.session.SessionInformationMetrics
import logging.DtxLogger
import org.json.JSONObject
import rum.agent.EventReporter
import events.JsonUtils
import platform.AgentPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Dispatcher for the native startup event.
 * On cross-platform agents (React Native, Flutter) the first startup event is held back
 * for [cacheTimeMillis] before it is sent; otherwise it is sent right away.
 */
class OneAgentStartupEventDispatcher(

    private val cacheTimeMillis: Long = WARMBOOT_TIME_FRAME_MILLIS,
    oneAgentConfiguration: OneAgentConfiguration,
    private val scope: CoroutineScope,
    private val dispatcher: EventDispatcher,
    private val selfMonitoring: EventReporter
) {

    private var pendingEvent: JSONObject? = null
    private var dispatchJob: Job? = null
    /**
     * Set once and never cleared, not even by resetState, so only the first call on a
     * cross-platform agent is delayed and later calls send at once.
     */
    private var startupEventQueued = false
    private var pendingSessionInfo: SessionInformationMetrics? = null
    private val crossPlatform = oneAgentConfiguration.platform in listOf(AgentPlatform.REACT_NATIVE, AgentPlatform.FLUTTER)

    @AnyThread
    fun dispatchNativeEvent(
        jsonObject: JSONObject,
        startTimestamp: Long,
        duration: Long,
        sessionInformationMetrics: SessionInformationMetrics
    ) {
        // start_time and duration are put on the result of JsonUtils.copy, not on jsonObject
        // itself.
        val jsonNativeStartupEvent = JsonUtils.copy(jsonObject)
        jsonNativeStartupEvent.put("start_time", startTimestamp)
        jsonNativeStartupEvent.put("duration", duration)

        // The same monitor is taken inside the delayed coroutine, so a caller cannot interleave
        // with the read and reset of the pending state.
        synchronized(this) {
            if(crossPlatform && !startupEventQueued) {
                startupEventQueued = true
                pendingSessionInfo = sessionInformationMetrics
                pendingEvent = jsonNativeStartupEvent
                // With the default cacheTimeMillis of 10_000, a first event at time T is sent at
                // about T plus 10 seconds, if the job is still active then.
                dispatchJob = scope.launch {
                    try {
                    delay(cacheTimeMillis)
                    synchronized(this@OneAgentStartupEventDispatcher) {
                            // send the cached event only if it is still pending and the job is active
                            pendingEvent?.let { event ->
                                if (isActive) {
                                    // Sends with the metrics passed to this call, which the
                                    // coroutine closure captured.
                                    verifyDataPrivacyAndSendEvent(event, sessionInformationMetrics)
                                }
                            }
                        resetState()
                        }
                    }catch (e: Exception){
                        // Any exception from delay, including coroutine cancellation, lands here,
                        // and on that path resetState does not run.
                        DtxLogger.error("dtxDispatchingEvents", "Native startupEvent is stopped to be processed", e)
                    }
                }
            } else {
                // Taken on platforms other than React Native and Flutter, and for every call after
                // the first on those two.
                verifyDataPrivacyAndSendEvent(jsonNativeStartupEvent, sessionInformationMetrics)
            }
        }
    }

    /**
     * Clears the held event and job, but leaves startupEventQueued set.
     */
    private fun resetState() {
        this.pendingEvent = null
        this.dispatchJob = null
        this.pendingSessionInfo = null
    }

    /**
     * Sending happens in a newly launched coroutine on scope, so this returns before
     * dispatchStartup runs; when collectsMetrics is false the event is dropped with only a log
     * line.
     */
    private fun verifyDataPrivacyAndSendEvent(
        jsonNativeStartupEvent: JSONObject,
        sessionInformationMetrics: SessionInformationMetrics
    ) {
        if (sessionInformationMetrics.collectsMetrics) {
            scope.launch {
                dispatcher.dispatchStartup(jsonNativeStartupEvent, sessionInformationMetrics)
            }
        } else {
            DtxLogger.info(
                "dtxDispatchingEvents", "startup shouldn't be collected, DataCollectionLevel is Off"
            )
        }
    }

    companion object{
        const val WARMBOOT_TIME_FRAME_MILLIS = 10_000L
    }
}
