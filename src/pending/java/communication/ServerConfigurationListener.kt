/*
 * Forwards configuration events to a CommunicationManager. A changed ServerConfigurationV3 goes to
 * updateServerConfiguration. A new server id goes to setServerId and is then logged under the
 * dtxCommunication tag.
 */
package communication

import agentconfig.ServerConfigurationV3
import logging.AgentLogger
import configuration.ConfigurationListener

class ServerConfigurationListener(
    private val communicationManager: CommunicationManager
) : ConfigurationListener {
    override fun onServerConfigurationChanged(serverConfigurationV3: ServerConfigurationV3) {
        communicationManager.updateServerConfiguration(serverConfigurationV3)
    }

    override fun onServerIdChanged(serverId: Int) {
        communicationManager.setServerId(serverId)
        AgentLogger.log("dtxCommunication", "received external server id update to: $serverId")
    }
}
