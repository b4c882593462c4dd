/*
 * Turns throwables from API calls into user-facing strings, key-to-message maps or TwoFactorError
 * values. Only ApiException is inspected, and its kind picks the route: HTTP errors have their
 * error body parsed, NETWORK gets the network message, and UNEXPECTED gets the generic message.
 * Any other throwable also gets the generic message. Both fallback strings come from constructor
 * defaults read through the application instance, so that instance must exist when the mapper is
 * built with defaults.
 */
package app.netcheck

import app.auth.ApiErrorMapper
import app.auth.ApiException
import logging.Logger
import com.norravel.ashleymadison.xgen.data.model.error.BffError
import com.norravel.ashleymadison.xgen.data.model.error.ErrorResponse
import com.norravel.ashleymadison.xgen.data.model.error.TwoFactorError
import com.norravel.ashleymadison.xgen.main.AMApplication
import com.google.gson.JsonSyntaxException
import java.io.IOException
import com.norravel.ashleymadison.xgen.R

/**
 * The default arguments are evaluated on each construction that omits them, so string resources
 * are read at construction time; callers can pass plain strings instead.
 */
class ErrorMessageMapper(private val networkErrorMessage: String = AMApplication.getInstance().getString(R.string.error_network),
                         private val unknownErrorMessage: String = AMApplication.getInstance().getString(
                   R.string.error_unknown)) {

    /**
     * isBFFError only picks which error-body format HTTP errors are parsed as; it has no effect
     * for NETWORK or UNEXPECTED kinds.
     */
    fun toUserMessage(e: Throwable, isBFFError: Boolean = false): String {
        return if (e is ApiException) {
            when (e.kind) {
                ApiException.ErrorKind.HTTP -> {
                    if (isBFFError) {
                        // The generic message is handed to the parser as its fallback, and a null
                        // message on the result falls back to it a second time.
                        val errorResult = BffError.parseMessage(e, unknownErrorMessage)
                        errorResult.message ?: unknownErrorMessage
                    } else {
                        parseHttpErrorMessage(e)
                    }
                }
                ApiException.ErrorKind.NETWORK -> {
                    networkErrorMessage
                }
                ApiException.ErrorKind.UNEXPECTED -> {
                    unknownErrorMessage
                }
            }
        } else {
            unknownErrorMessage
        }
    }

    fun getErrorMap(e: Throwable): Map<String, String> {
        return if (e is ApiException) {
            when (e.kind) {
                ApiException.ErrorKind.HTTP -> {
                    // A null from the parser becomes a single "unknown" entry, so every branch
                    // returns a map and never null.
                    BffError.getErrorMap(e) ?: mapOf("unknown" to unknownErrorMessage)
                }
                ApiException.ErrorKind.NETWORK -> {
                    mapOf("network" to networkErrorMessage)
                }
                ApiException.ErrorKind.UNEXPECTED -> {
                    mapOf("unknown" to unknownErrorMessage)
                }
            }
        } else {
            mapOf("unknown" to unknownErrorMessage)
        }
    }

    fun toTwoFactorError(e: Throwable): TwoFactorError {
        if (e !is ApiException) return TwoFactorError(message = unknownErrorMessage)
        return try {
            // A body that parses to null falls back to the user message for the same exception,
            // which follows the toUserMessage rules.
            ApiErrorMapper.parseErrorBody(e, TwoFactorError::class.java)
                ?: TwoFactorError(message = toUserMessage(e))
        } catch (ex: Exception) {
            // The parse failure itself is mapped here, not the original exception; unless that
            // failure is an ApiException, this yields the generic message.
            TwoFactorError(
                message = toUserMessage(
                    ex))
        }
    }

    /**
     * Only IOException and JsonSyntaxException are caught, and each logs a warning and returns the
     * generic message. A parsed body with no message also returns it.
     */
    private fun parseHttpErrorMessage(exception: ApiException): String {
        return try {
            ApiErrorMapper.parseErrorBody(exception, ErrorResponse::class.java)?.message
                ?: unknownErrorMessage
        } catch (e: IOException) {
            // return error fallback to generic message
            Logger.warn(e, "Unable to parse RetrofitException as ErrorResponse")
            unknownErrorMessage
        } catch (e: JsonSyntaxException) {
            Logger.warn(e, "Unable to parse RetrofitException as ErrorResponse")
            unknownErrorMessage
        }
    }
}
