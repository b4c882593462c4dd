/*
 * Reads a BffError (errorCode, message, messages map) from an ApiException's HTTP error body with
 * Gson. getErrorMap returns the per-key messages map, falls back to a single "unknown" entry built
 * from message, and returns null when there is no response, no body or no parse. parseMessage
 * instead turns the body into a new Throwable that carries the body's message or the caller's
 * fallback. The two methods repeat the same read-and-parse steps independently.
 */
package com.norravel.ashleymadison.xgen.data.model.error

import app.auth.ApiException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.Logger

data class BffError(
    val errorCode: String? = null,
    val message: String? = null,
    val messages: Map<String, String>? = null,
) {
    companion object {
        fun getErrorMap(throwable: Throwable?): Map<String, String>? {
            // Anything other than an ApiException, null included, yields null.
            val error = throwable as? ApiException ?: return null

            val response = error.response()
            if (response != null) {
                val errorBody = response.errorBody()
                val strBody = errorBody?.string()
                if (strBody != null) {
                    val json = Gson()
                    val typeToken =
                        object : TypeToken<BffError>() {
                        }.type
                    val bffError =
                        try {
                            json.fromJson<BffError>(strBody, typeToken)
                        } catch (e: Exception) {
                            Logger.e(e)
                            null
                        } ?: return null

                    val result = bffError.messages
                    if (result != null) {
                        return result
                    } else {
                        val message = bffError.message
                        return if (message != null) {
                            // Example: a body of {"message":"Bad"} with no messages gives
                            // {"unknown" to "Bad"}.
                            mapOf("unknown" to message)
                        } else {
                            null
                        }
                    }
                }
            }
            return null
        }

        fun parseMessage(
            throwable: Throwable?,
            fallbackMessage: String? = null,
        ): Throwable {
            // Non-ApiException throwables are returned unchanged, and null becomes a bare
            // Throwable.
            val error = throwable as? ApiException ?: return throwable ?: Throwable()
            var newMessage = fallbackMessage

            val response = error.response()
            if (response != null) {
                val errorBody = response.errorBody()
                val strBody = errorBody?.string()
                if (strBody != null) {
                    val json = Gson()
                    val typeToken =
                        object : TypeToken<BffError>() {
                        }.type
                    val bffError =
                        try {
                            json.fromJson<BffError>(strBody, typeToken)
                        } catch (e: Exception) {
                            Logger.e(e)
                            null
                        }

                    if (bffError != null) {
                        if (bffError.message != null) {
                            newMessage = bffError.message
                        }
                    }
                    // Once a body string exists, the result is always a new Throwable, even if
                    // parsing failed; it carries fallbackMessage, which may be null, unless the
                    // body supplied a message.
                    return Throwable(newMessage)
                }
            }
            // With no response or no error body, the original exception is returned as it is.
            return error
        }
    }
}
