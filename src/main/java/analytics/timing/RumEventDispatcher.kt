package analytics.timing

import app.session.SessionInformationMetrics
import org.json.JSONObject

/**
 * Receives the native app start event from the startup tracker, with its start and duration.
 */
fun interface RumEventDispatcher {
    fun dispatchNativeEvent(
        jsonObject: JSONObject,
        startTimestamp: Long,
        duration: Long,
        sessionInformationMetrics: SessionInformationMetrics,
    )
}
