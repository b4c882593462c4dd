/*
 * Reports screen rotations as user interactions, gated by a server configuration flag. The first
 * allowed call on an instance only sets a flag, and every later allowed call is logged and sent.
 */
package gesture

import app.config2.ConfigurationDataSource
import interaction.UserInteractionLogger
import interaction.UserInteractionTracker
import logging.DtxLogger
import org.json.JSONObject

internal class RotationInteractionTracker(
    private val userInteractionLogger: UserInteractionLogger,
    private val userInteractionTracker: UserInteractionTracker,
    private val serverConfigurationDataSource: ConfigurationDataSource,
) : TouchInteractionHandler {

    private var rotationSeen = false

    fun trackRotation() {
        // Disabled calls return before the flag is touched, so they do not count as the skipped
        // first rotation.
        if (!serverConfigurationDataSource.configuration.rotationInteractionsEnabled()) {
            DtxLogger.logInfo("dtxUserInteraction", "Rotation User Interaction cannot be tracked, userInteractions config disabled for rotation")
            return
        }
        // The first rotation is not tracked, we wait for the second one.
        if (!rotationSeen) {
            rotationSeen = true
            return
        }
        userInteractionLogger.logRotation()
        // The payload always carries these two fixed keys.
        val params = JSONObject().apply {
            put("characteristics.has_user_interaction", true)
            put("interaction.name", "rotation")
        }
        userInteractionTracker.trackRotation(params)
    }
}
