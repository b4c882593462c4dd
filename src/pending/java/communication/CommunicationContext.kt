/*
 * Bundles a communication state, a waiting duration and an optional server data update.
 */
package communication

import agent.config.ServerDataUpdate
import kotlin.time.Duration

data class CommunicationContext(
    val waitingTime: Duration,
    val commState: CommunicationState,
    val serverData: ServerDataUpdate?
)
