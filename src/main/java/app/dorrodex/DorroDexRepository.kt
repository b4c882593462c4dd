/*
 * Wraps the two FrontendApi notification calls in safeApiCall, so callers get a Result instead of
 * handling errors themselves. The GET call yields an ElreToResponse, and the POST call sends a
 * PostElreToRequest and yields Unit.
 */
package app.dorrodex

import api.FrontendApi
import app.auth.safeApiCall
import com.norravel.ashleymadison.xgen.data.model.elreto.ElreToResponse
import com.norravel.ashleymadison.xgen.data.model.elreto.PostElreToRequest

internal class DorroDexRepository(
    private val bffService: FrontendApi,
) {

    suspend fun getDorroDex(): Result<ElreToResponse> =
        safeApiCall { bffService.getDiscreetPersonaNotification() }

    suspend fun postDorroDex(request: PostElreToRequest): Result<Unit> =
        safeApiCall { bffService.postDiscreetPersonaNotification(request) }
}
