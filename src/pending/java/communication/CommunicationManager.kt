/*
 * Declares how communication is reset, how configuration is requested with both configuration
 * types, and how the server id or configuration is updated.
 */
package communication

import agentconfig.ServerConfigurationV3
import app.config2.ServerConfiguration

interface CommunicationManager {
    fun reset()
    suspend fun requestConfiguration(config: ServerConfiguration, configV3: ServerConfigurationV3)
    fun setServerId(serverId: Int?)
    fun updateServerConfiguration(config: ServerConfigurationV3)
}
