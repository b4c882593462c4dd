/*
 * Retrofit endpoint that fetches feature flags for a session. The token goes in the Authorization
 * header, and each gate id is sent as a repeated gates[] query parameter.
 */
package featureflag

import com.jalrador.sdk2.inquiry.featureflag.network.FeatureFlagResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.Response

internal interface FeatureFlagService {
    @GET(
        "/api/internal/verify/v1/feature-flags",
    )
    suspend fun fetchFeatureFlags(
        @Header(
            "Authorization",
        ) sessionToken: String,
        @Query(
            "gates[]",
        ) gateId: Array<String>,
    ): Response<FeatureFlagResponse>
}
