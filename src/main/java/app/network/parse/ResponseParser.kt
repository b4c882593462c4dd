package app.network.parse

import agent.config.AgentState
import org.json.JSONObject

private val STATUS_NAMES = arrayOf("OK", "ERROR")

/**
 * Parses the agent state from JSON response.
 *
 * @param responseJson JSON object containing state field.
 * @param stateKey Key name for the state value.
 * @return AgentState or null if missing or unrecognized.
 */
private fun parseState(responseJson: JSONObject, stateKey: String): AgentState? {
    // Matching is exact and case-sensitive; any other value, or a missing key, gives null.
    return when (responseJson.optStringOrNull(stateKey)) {
        "disabled" -> AgentState.Disabled
        "enabled" -> AgentState.Enabled(onlyHighPriorityEvents = false)
        "priority=high" -> AgentState.Enabled(onlyHighPriorityEvents = true)
        else -> null
    }
}

/**
 * Parses a clamped integer value from JSON.
 *
 * @param responseJson JSON object containing the value.
 * @param key Key name in the JSON.
 * @param min Minimum allowed value.
 * @param max Maximum allowed value.
 * @param defaultValue Default value if not present or parsing fails.
 * @return Clamped integer value.
 */
private fun parseClampedInt(
    responseJson: JSONObject,
    key: String,
    min: Int,
    max: Int,
    defaultValue: Int,
): Int {
    // Out-of-range values are clamped rather than defaulted: with min 1 and max 10, 25 gives 10.
    // Only a missing or non-numeric value falls back to defaultValue.
    return responseJson.optIntOrNull(key)?.coerceAtMost(max)?.coerceAtLeast(min) ?: defaultValue
}
