/*
 * Holds one immutable snapshot of server settings: beacon and event size limits in KiB, capture
 * switches, trace context options and user-action timing in milliseconds. A shared default
 * instance backs getDefault(). Its capture-all properties are true only when the interaction list
 * contains the exact string "all".
 */
package app.config2

data class ServerConfigurationV4(
    val revision: Long,
    val maxBeaconSizeKib: Int,
    val maxEventSizeKib: Int,
    val capture: Boolean,
    val userInteractionsCapture: List<String>,
    val tracestateKeyPrefix: String,
    val traceContextEnabled: Boolean,
    val uaEnable: Boolean,
    val uaActivityEndDelayMs: Int,
    val uaActivityValidationDelayMs: Int,
    val uaMaxDurationMs: Int
) {
    /**
     * Helper to check if we should capture all user interactions.
     */
    val isCaptureAllInteractions: Boolean get() = userInteractionsCapture.contains("all")
    val isCaptureAllUserInteractions: Boolean get() = userInteractionsCapture.contains("all")
    val isCaptureAllInteractionTypes: Boolean get() = userInteractionsCapture.contains("all")

    companion object {
        // The single shared default has revision 0, capture on and an empty interaction list, so
        // every capture-all check on it returns false.
        private val DEFAULT = ServerConfigurationV4(
            revision = 0,
            maxBeaconSizeKib = 1024,
            maxEventSizeKib = 256,
            capture = true,
            userInteractionsCapture = emptyList(),
            tracestateKeyPrefix = "",
            traceContextEnabled = true,
            uaEnable = true,
            uaActivityEndDelayMs = 100,
            uaActivityValidationDelayMs = 100,
            uaMaxDurationMs = 50000
        )

        @JvmStatic
        fun getDefault(): ServerConfigurationV4 {
            return DEFAULT
        }
    }
}
