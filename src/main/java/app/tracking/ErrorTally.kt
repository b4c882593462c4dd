/*
 * Counts error kinds across JSON events passed to record one at a time. Each counter only grows,
 * and hasCrash stays true once any event reports a crash.
 */
package app.tracking

import org.json.JSONObject

internal class ErrorTally {
    var errorCount: Int = 0
        private set
    var exceptionCount: Int = 0
        private set
    var clientErrorCount: Int = 0
        private set
    var serverErrorCount: Int = 0
        private set
    var failedRequestCount: Int = 0
        private set
    var otherFailureCount: Int = 0
        private set
    var hasCrash: Boolean = false
        private set

    fun record(json: JSONObject) {
        val hasRequest = json.optBoolean("characteristics.has_request")
        val hasError = json.optBoolean("characteristics.has_error")
        val hasException = json.optBoolean("characteristics.has_exception")
        val hasFailedRequest = json.optBoolean("characteristics.has_failed_request")
        // A missing status code becomes -1, which none of the range branches below cover.
        val statusCode = json.optInt("http.response.status_code", -1)

        hasCrash = hasCrash || json.optBoolean("characteristics.has_crash")

        if (hasException) exceptionCount++
        if (hasError) errorCount++

        if (hasRequest) {
            // Only the first matching branch runs. Status 404 counts a client error and 503 a
            // server error. Status 200 counts only if the request is flagged as failed. A status
            // of -1 falls through to the last branch, which counts an other failure only when the
            // request failed or an exception occurred.
            when {
                statusCode in 400..499 -> clientErrorCount++
                statusCode in 500..599 -> serverErrorCount++
                statusCode in 0..399 || statusCode in 600..Int.MAX_VALUE -> {
                    if (hasFailedRequest) failedRequestCount++
                }
                // No status code available
                hasFailedRequest || hasException -> otherFailureCount++
            }
        }
    }
}
