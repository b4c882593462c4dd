package analytics.timing

import app.session.SessionInformationMetrics
import org.json.JSONObject

/**
 * Takes finished events on to the agent's event pipeline.
 */
fun interface EventDispatcher {
    suspend fun dispatchStartup(jsonObject: JSONObject, sessionInformationMetrics: SessionInformationMetrics)
}
