package app.network.parse

import agent.config.AgentState
import app.config2.ServerConfigurationV4 as ServerConfiguration

/**
 * Represents the parsed response from the server.
 *
 * @property state The agent state (enabled/disabled).
 * @property configuration Optional server configuration.
 */
data class ParsedResponse(
    val state: AgentState,
    val configuration: ServerConfiguration?,
)
