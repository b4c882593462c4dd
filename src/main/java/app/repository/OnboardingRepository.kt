/*
 * Exposes onboarding calls on FrontendApi as suspend functions that return a Result built by
 * safeApiCall. Callers branch on success or failure instead of handling the call directly. Reads
 * and writes of pages are addressed by the path string carried by an OnboardingPath.
 */
package app.repository

import api.FrontendApi
import app.auth.safeApiCall
import app.onboarding.OnboardingPath
import com.norravel.ashleymadison.xgen.data.model.elreto.ElreToResponse
import com.norravel.ashleymadison.xgen.data.model.elreto.PostElreToRequest
import com.norravel.ashleymadison.xgen.data.model.moreaboutyou.OnboardingResponse

class OnboardingRepository(
    private val bffService: FrontendApi,
) {
    suspend fun getElreTo(): Result<ElreToResponse> = safeApiCall { bffService.getOnboardingDiscreetPersona() }

    suspend fun getOnboardingPage(path: OnboardingPath): Result<OnboardingResponse> = safeApiCall { bffService.getOnboarding(path.path) }

    suspend fun postElreTo(request: PostElreToRequest?): Result<Unit> = safeApiCall { bffService.postOnboardingDiscreetPersona(request) }

    /**
     * Always writes to the MORE_ABOUT_YOU path.
     */
    suspend fun putMoreAboutYou(data: HashMap<String, String?>): Result<Unit> {
        // HashMap is invariant, so a map of String? values cannot be passed where a map of Any?
        // values is expected. The entries are copied into a new map, and the data argument is left
        // unchanged.
        val newData = data.mapValuesTo(HashMap<String, Any?>()) { it.value as Any? }
        return putOnboarding(payload = newData, path = OnboardingPath.MORE_ABOUT_YOU)
    }

    /**
     * A null payload is passed through to the call as null.
     */
    suspend fun putOnboarding(
        payload: HashMap<String, Any?>?,
        path: OnboardingPath,
    ): Result<Unit> = safeApiCall { bffService.putOnboarding(payload, path.path) }
}
