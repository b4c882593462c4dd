package app.config2

interface ConfigurationDataSource {
    /**
     * Nullable, so callers must handle having no configuration.
     */
    val configuration: ServerConfiguration?
    suspend fun saveConfiguration(configurationV4: ServerConfiguration)
    suspend fun clearConfiguration()
    suspend fun refreshConfiguration()
}
