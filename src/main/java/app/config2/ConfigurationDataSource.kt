/*
 * Declares how a server configuration, which may be null, is held, saved, cleared and refreshed.
 */
package app.config2

import app.config2.ServerConfigurationV4 as ServerConfiguration

interface ConfigurationDataSource {
    val configuration: ServerConfiguration?
    suspend fun saveConfiguration(configurationV4: ServerConfiguration)
    suspend fun clearConfiguration()
    suspend fun refreshConfiguration()
}
