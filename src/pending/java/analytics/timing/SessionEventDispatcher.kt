/*
 * Forwards events to EventDispatcher through two entry points, one for generated events and one
 * for API events. Both first check canCaptureEvents on the passed session info and drop the event
 * with an info log when it is false. Nothing is queued or retried.
 */
package analytics.timing

import app.session.SessionInformationMetrics
import app.tracking.ViewContextStore
import logging.DtxLogger
import org.json.JSONObject
import rum.agent.SessionInfoProvider
import events.EnrichmentContext

/**
 * Forwards generated events to the [EventDispatcher]
 * when the current session allows capturing them
 */
class SessionEventDispatcher(
    private val sessionInformationProvider: SessionInfoProvider,
    private val viewContextManager: ViewContextStore,
    private val eventDispatcher: EventDispatcher
){
    /**
     * Sends through dispatch, passing the enrichment context on unchanged, which may be null.
     */
    fun dispatchEvent(
        jsonObject: JSONObject,
        startTimestamp: Long,
        duration: Long,
        sessionInfo: SessionInformationMetrics,
        enrichmentContext: EnrichmentContext?
    ) {
        // Uses the sessionInfo argument rather than asking sessionInformationProvider.
        if(!sessionInfo.canCaptureEvents) {
            DtxLogger.info("dtxEventGeneration", "dispatchEvent: event cannot be sent on this session, sessionInfo: $sessionInfo")
            return
        }

        eventDispatcher.dispatch(jsonObject, startTimestamp, duration, sessionInfo, enrichmentContext)
    }

    /**
     * Like dispatchEvent, but routes to dispatchApi and carries isApiReported instead of an
     * enrichment context.
     */
    fun dispatchApiEvent(
        jsonObject: JSONObject,
        startTimestamp: Long,
        duration: Long,
        isApiReported: Boolean,
        sessionInfo: SessionInformationMetrics
    ) {
        if(!sessionInfo.canCaptureEvents) {
            DtxLogger.info("dtxEventGeneration", "dispatchEvent: event cannot be sent on this session, sessionInfo: $sessionInfo")
            return
        }

        eventDispatcher.dispatchApi(jsonObject, startTimestamp, duration, sessionInfo, isApiReported)
    }
}
