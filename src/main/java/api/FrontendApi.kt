/*
 * Declares the Retrofit endpoints under the /np/frontend prefix. They cover onboarding pages, the
 * signup gatekeeper, signup validation and submission, offers and notifications, translations,
 * ads, profile reading and patching, password change and two-factor setup. Each annotation fixes
 * the HTTP verb and path, and each parameter fills a path segment, a query parameter or the
 * converted request body. Every method except the three two-factor calls is a suspend function: it
 * runs the request when called, returns the converted body, and throws on a non-success status.
 */
package api

import io.reactivex.Completable
import io.reactivex.Single
import app.config.ChannelType
import com.norravel.ashleymadison.xgen.data.model.ads.AdBannerResponse
import com.norravel.ashleymadison.xgen.data.model.changepassword.ChangePasswordResponse
import com.norravel.ashleymadison.xgen.data.model.changepassword.PostChangePasswordRequest
import com.norravel.ashleymadison.xgen.data.model.elreto.ElreToResponse
import com.norravel.ashleymadison.xgen.data.model.elreto.PostElreToRequest
import com.norravel.ashleymadison.xgen.data.model.lifecycleoffer.LifecycleOfferResponse
import com.norravel.ashleymadison.xgen.data.model.moreaboutyou.OnboardingResponse
import com.norravel.ashleymadison.xgen.data.model.offer.OfferResponse
import com.norravel.ashleymadison.xgen.data.model.otp.OtpCountriesResponse
import com.norravel.ashleymadison.xgen.data.model.otp.OtpSendCodeRequest
import com.norravel.ashleymadison.xgen.data.model.otp.OtpVerifyCodeRequest
import com.norravel.ashleymadison.xgen.data.model.profile.MyProfileResponse
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfileResponse
import com.norravel.ashleymadison.xgen.data.model.profile.PatchMyProfileRequest
import com.norravel.ashleymadison.xgen.data.model.rebuy.RebuyModel
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.NewSignupGatekeeper
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUp
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.SignUpResponse
import com.norravel.ashleymadison.xgen.data.model.signup.newsignup.Validation
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorEnableResponse
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@JvmSuppressWildcards
interface FrontendApi {

    /**
     * The page name becomes one path segment and the map is written as the body. Nothing is read
     * back because the function returns Unit.
     */
    @PUT("/np/frontend/v1/onboarding/{page}")
    suspend fun putOnboarding(@Body body:HashMap<String, Any?>?, @Path("page") page: String)

    @GET("/np/frontend/v1/onboarding/{page}")
    suspend fun getOnboarding(@Path("page") page: String): OnboardingResponse

    /**
     * The gatekeeper name is fixed in the URL's query string. lat and lng are appended as extra
     * query parameters, and a null one is left out.
     */
    @GET("/np/frontend/v1/gatekeeper/search?name=new_signup_android")
    suspend fun getNewSignupGatekeeper(@Query("lat") lat: Double?, @Query("lng") lng: Double?): NewSignupGatekeeper

    /**
     * The two-factor calls here are not suspend functions and return Single or Completable, unlike the other
     * calls in this interface.
     */
    @GET("/np/frontend/v1/auth/twofa/countries")
    fun getTwoFaCountries(): Single<OtpCountriesResponse>

    @PUT("/np/frontend/v1/auth/twofa/verification")
    fun putTwoFaVerification(@Body body: OtpVerifyCodeRequest): Completable

    @POST("/np/frontend/v1/auth/twofa")
    fun postTwoFa(@Body body: OtpSendCodeRequest): Single<TwoFactorEnableResponse>

    @GET("/np/frontend/v1/offers/template/{templateId}")
    suspend fun getOffer(@Path("templateId") templateId: String, @Query("country") country: String): OfferResponse

    /**
     * The Kotlin parameter is called name, but it is sent as the location query parameter.
     */
    @GET("/np/frontend/v1/notifications")
    suspend fun getNotifications(@Query("location") name: String): LifecycleOfferResponse

    /**
     * Uses the same response and request types as the onboarding discreet-persona pair further
     * down, but targets the notifications path.
     */
    @GET("/np/frontend/v1/notifications/discreet-persona")
    suspend fun getDiscreetPersonaNotification(): ElreToResponse

    @POST("/np/frontend/v1/notifications/discreet-persona")
    suspend fun postDiscreetPersonaNotification(@Body body: PostElreToRequest)

    /**
     * Hits the same offers/template path as getOffer, with the template fixed to rebuy-popup and
     * no country parameter.
     */
    @GET("/np/frontend/v1/offers/template/rebuy-popup")
    suspend fun getRebuyPopup(): RebuyModel

    /**
     * Returns the raw JsonObject instead of a typed model, so callers read the translation keys
     * themselves. A null channel drops the namespace parameter.
     */
    @GET("/np/frontend/v1/translations")
    suspend fun getTranslations(@Query("namespace") channel: ChannelType?): JsonObject

    /**
     * The preview flag is sent as the query text true or false.
     */
    @GET("/np/frontend/v1/ads/placement/{placementId}")
    suspend fun getAdBanner(@Path("placementId") placementId: String, @Query("preview") preview: Boolean): AdBannerResponse

    /**
     * encoded = true inserts validationPath as is, so its slashes stay path separators. The value
     * must begin with a slash: "/v1/x" yields /np/frontend/v1/x.
     */
    @POST("/np/frontend{validationPath}")
    suspend fun postValidation(@Path(value = "validationPath", encoded = true) validationPath: String, @Body body: HashMap<String, String>): Validation

    /**
     * Signup is posted to the v2 path, while getSignUp reads from v3. Each version is fixed in its
     * own annotation.
     */
    @POST("/np/frontend/v2/signup")
    suspend fun postSignUp(@Body body: Map<String, Any>): SignUpResponse

    /**
     * authType is optional; when it is null, only country is sent.
     */
    @GET("/np/frontend/v3/signup")
    suspend fun getSignUp(@Query("country") country: String, @Query("authType") authType: String?): SignUp

    @PATCH("/np/frontend/v1/profile")
    suspend fun patchMyProfile(@Body body: PatchMyProfileRequest): MyProfileResponse

    @GET("/np/frontend/v1/profile")
    suspend fun getMyProfile(): MyProfileResponse

    @GET("/np/frontend/v1/profile/{pnum}")
    suspend fun getOtherProfile(@Path("pnum") pnum: String): OtherProfileResponse

    // change password
    @GET("/np/frontend/v1/auth/change-password")
    suspend fun getChangePassword(): ChangePasswordResponse

    /**
     * Returns Unit, so only success or a thrown error reaches the caller.
     */
    @POST("/np/frontend/v1/auth/change-password")
    suspend fun postChangePassword(@Body body: PostChangePasswordRequest)

    // Discreet Match
    @GET("/np/frontend/v1/onboarding/discreet-persona")
    suspend fun getOnboardingDiscreetPersona(): ElreToResponse

    /**
     * Same path as getOnboardingDiscreetPersona, but posts the request body instead of reading.
     */
    @POST("/np/frontend/v1/onboarding/discreet-persona")
    suspend fun postOnboardingDiscreetPersona(@Body body: PostElreToRequest?)


}
