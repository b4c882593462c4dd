package featureflag

import com.jalrador.sdk2.inquiry.featureflag.network.FeatureFlagResponse
import ql.f_2
import ql.i_2
import ql.t_2
import retrofit2.Response

internal interface FeatureFlagService {
    @f_2(
        "/api/internal/verify/v1/feature-flags",
    )
    /**
     * Returns the raw Response, so HTTP error statuses reach the caller instead of being thrown.
     */
    suspend fun fetchFeatureFlags(
        @i_2(
            "Authorization",
        ) sessionToken: String,
        @t_2(
            "gates[]",
        ) gateId: Array<String>,
    ): Response<FeatureFlagResponse>
}
