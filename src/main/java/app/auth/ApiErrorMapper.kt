/*
 * Turns failures from Retrofit calls into ApiException values and reads HTTP error bodies back as
 * typed objects with a Gson instance injected through Koin. toApiException sorts a throwable into
 * the HTTP, network or unexpected kind, while parseErrorBody needs an exception whose stored
 * response carries the body.
 */
package app.auth

import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException

object ApiErrorMapper : KoinComponent {

    private val gson: Gson by inject()

    /**
     * Parse the error body to a data class
     */
    fun <T> parseErrorBody(retrofitException: ApiException, type: Class<T>): T? {
        // Any failure while reading or parsing the body, malformed JSON included, is swallowed,
        // and the method returns null.
        try {
            val body: String? =
                retrofitException.response()?.errorBody()?.string()
            if (body != null) {
                return gson.fromJson(body, type)
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Map the [Throwable] to an [ApiException] cleanly
     */
    fun toApiException(e: Throwable): ApiException {
        return when (e) {
            is retrofit2.HttpException -> {
                val response = e.response()
                // An HttpException without a response is classed as unexpected, not as HTTP.
                if (response != null) {
                    ApiException.fromHttpResponse(response.raw().request.url.toString(), response)
                        ?: ApiException.fromUnexpected(e)
                } else {
                    ApiException.fromUnexpected(e)
                }
            }
            is IOException -> ApiException.fromIOException(e)
            else -> ApiException.fromUnexpected(e)
        }
    }
}
