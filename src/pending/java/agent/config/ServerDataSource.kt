/*
 * Suspending interface that takes the agent state together with a ServerConfiguration, or a
 * ConfigurationV3 on its own.
 */
package agent.config

import agentconfig.ConfigurationV3
import app.config2.ServerConfiguration

interface ServerDataSource {
    suspend fun updateServerData(
        agentState: AgentState,
        configurationV4: ServerConfiguration
    )

    suspend fun updateConfigV3(configurationV3: ConfigurationV3)
}
