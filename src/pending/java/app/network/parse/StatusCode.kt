package app.network.parse

import http.HttpResponse

fun HttpResponse.isOk() = statusCode() == 200

fun HttpResponse.isTooManyRequests() = statusCode() == 429

fun HttpResponse.isMethodNotAllowed() = statusCode() == 405

/**
 * Any code outside this list, such as 404 or 502, counts as unexpected.
 */
fun HttpResponse.isUnexpectedStatus() = statusCode() !in listOf(
    200, // ok
    202, // accepted
    400, // bad request
    403, // operation forbidden
    405, // method not allowed
    411, // length required
    413, // entity too large
    429, // too many requests
    500, // internal server error
    503 // service unavailable
)

/**
 * 405 is retryable even though it is listed as expected.
 */
fun HttpResponse.isRetryableStatus() = isMethodNotAllowed() || isUnexpectedStatus()
