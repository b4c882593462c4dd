/*
 * Fetches an ad banner and reports an ad through two separate services, each call wrapped by
 * safeApiCall so callers receive a Result.
 */
package app.repository

import api.AuthApi
import api.FrontendApi
import app.auth.safeApiCall
import app.core.AMUtils
import com.norravel.ashleymadison.xgen.data.model.ads.AdBannerResponse
import com.norravel.ashleymadison.xgen.data.model.ads.ReportAdRequest

class AdRepository(
    private val bffService: FrontendApi,
    private val authService: AuthApi
) {
    suspend fun getAdInfo(adId: String): Result<AdBannerResponse> {
        // The banner request carries whether this build is non-production.
        val isStaging = AMUtils.isNonProdBuild()
        return safeApiCall { bffService.getAdBanner(adId, isStaging) }
    }

    suspend fun reportAd(request: ReportAdRequest): Result<Unit> {
        return safeApiCall { authService.reportAd(request) }
    }
}
