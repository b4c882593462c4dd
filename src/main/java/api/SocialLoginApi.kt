/*
 * Declares the login, token refresh and logout requests of a separate auth route set, each taking
 * a typed request body.
 */
package api

import com.norravel.ashleymadison.xgen.data.model.socialLogin.PostSocialLoginRequest
import com.norravel.ashleymadison.xgen.data.model.token.PostRefreshTokenRequest
import com.norravel.ashleymadison.xgen.data.model.token.RevokeTokenRequest
import com.norravel.ashleymadison.xgen.data.model.token.SocialLoginResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST

@JvmSuppressWildcards
interface SocialLoginApi {
    /**
     * Returns a raw Call that the caller must execute or enqueue; a Call runs only once, so a
     * retry needs clone().
     */
    @POST("/np/frontend/v1/auth/token")
    fun refreshToken(@Body param: PostRefreshTokenRequest): Call<SocialLoginResponse>

    @POST("/np/frontend/v1/auth/login")
    suspend fun socialLogin(@Body param: PostSocialLoginRequest): SocialLoginResponse

    @HTTP(path = "/np/frontend/v1/auth/logout", hasBody = true, method = "DELETE")
    suspend fun logout(@Body param: RevokeTokenRequest)
}
