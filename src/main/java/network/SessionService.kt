package network

import retrofit2.Response

interface SessionService {
    /**
     * Sends the given request body to the session service using the session token.
     */
    suspend fun sendRequest(
        sessionToken: String,
        body: Any
    ): Response<*>

    /**
     * Answers synchronously, unlike sendRequest, which suspends.
     */
    fun isAvailable(): Boolean
}
