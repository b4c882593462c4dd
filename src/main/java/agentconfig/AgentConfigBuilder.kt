package agentconfig

/**
 * Start-up settings of the monitoring agent: the application id and beacon URL it reports under,
 * whether it reports at all and whether it logs.
 */
class AgentConfig internal constructor(
    val applicationId: String,
    val beaconUrl: String,
    val reportingEnabled: Boolean,
    val loggingEnabled: Boolean,
)

class AgentConfigBuilder(private val applicationId: String, private val beaconUrl: String) {
    private var reportingEnabled = true
    private var loggingEnabled = false

    fun setReportingEnabled(enabled: Boolean) = apply { reportingEnabled = enabled }

    fun setLoggingEnabled(enabled: Boolean) = apply { loggingEnabled = enabled }

    fun build(): AgentConfig {
        require(applicationId.isNotBlank()) { "applicationId is empty" }
        require(beaconUrl.startsWith("https://") || beaconUrl.startsWith("http://")) { "beaconUrl is not an http(s) URL" }
        return AgentConfig(applicationId, beaconUrl, reportingEnabled, loggingEnabled)
    }
}
