/*
 * Lists the outcomes of handling a server response: success with an update, a backoff delay, a
 * retry with an optional update, a plain retry, or an unexpected error.
 */
package app.network.parse

import agent.config.ServerDataUpdate
import kotlin.time.Duration

sealed class ResponseOutcome {
    data class Success(val serverDataUpdate: ServerDataUpdate) : ResponseOutcome()

    data class TooManyRequests(val delay: Duration) : ResponseOutcome()

    data class Retry(val retryReason: String, val serverDataUpdate: ServerDataUpdate?) :
        ResponseOutcome()

    data class RetryExecution(val retryReason: String) : ResponseOutcome()

    data object UnexpectedError : ResponseOutcome()
}
