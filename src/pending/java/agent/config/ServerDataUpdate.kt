/*
 * Bundles an agent state with optional current and version-3 configurations.
 */
package agent.config

import agentconfig.ConfigurationV3
import app.config2.ServerConfiguration

data class ServerDataUpdate(
    val state: AgentState,
    val config: ServerConfiguration?,
    val configV3: ConfigurationV3?
)
