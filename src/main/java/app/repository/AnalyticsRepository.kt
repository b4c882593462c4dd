/*
 * Sends analytics events through the main service.
 */
package app.repository

import api.MainApi
import app.auth.safeApiCall
import com.norravel.ashleymadison.xgen.data.model.analytics.PostEventRequest

class AnalyticsRepository(
    private val apiService: MainApi,
) {

    suspend fun postEvent(request: PostEventRequest) {
        // The Result of safeApiCall is not returned to the caller.
        safeApiCall { apiService.postEvent(request) }
    }
}
