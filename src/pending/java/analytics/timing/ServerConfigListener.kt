/*
 * Callbacks for when a server configuration fetch starts, when a configuration is received and
 * when one is applied.
 */
package analytics.timing

import agentconfig.ServerConfiguration

interface ServerConfigListener {
    fun onConfigFetchStarted()
    fun onConfigReceived(serverConfigurationV3: ServerConfiguration)
    fun onConfigApplied(serverConfigurationV3: ServerConfiguration)
}
