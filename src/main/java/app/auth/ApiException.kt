package app.auth

import retrofit2.Response
import java.io.IOException

/**
 * The constructor is private, so instances come only from the companion factories.
 */
class ApiException private constructor(
    message: String?, cause: Throwable?, private val url: String?, private val response: Response<*>?, val kind: ErrorKind,
) : RuntimeException(message, cause) {
    /**
     * Callers branch on kind to tell network, HTTP and internal failures apart.
     */
    enum class ErrorKind {
        /** An [IOException] occurred while communicating to the server.  */
        NETWORK,

        /** A non-200 HTTP status code was received from the server.  */
        HTTP,

        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }

    /** Response object containing status code, headers, body, etc.  */
    fun response(): Response<*>? {
        return response
    }

    companion object {
        fun fromHttpResponse(
            url: String?,
            response: Response<*>?,
        ): ApiException {
            // A 404 response gives "404 Not Found". A null response gives "null " because code()
            // is read through a safe call.
            val message: String = response?.code().toString() + " " + (response?.message() ?: "")
            return ApiException(message, null, url, response, ErrorKind.HTTP)
        }

        fun fromIOException(exception: IOException?): ApiException {
            // The IOException is kept as the cause for stack traces. NETWORK errors carry no url
            // or response.
            return ApiException(exception?.message, exception, null, null, ErrorKind.NETWORK)
        }

        fun fromUnexpected(exception: Throwable?): ApiException {
            return ApiException(exception?.message, exception, null, null, ErrorKind.UNEXPECTED)
        }
    }
}
