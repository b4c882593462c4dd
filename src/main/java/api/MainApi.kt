/*
 * Declares the HTTP requests of a signed-in member, covering account, profile, photos, search,
 * billing, settings, legal and support calls. Retrofit builds the implementation, and each method
 * describes one request. Rx-returning methods are cold: they send on subscription and again on
 * each re-subscription, and the Observable variants emit one parsed body and then complete.
 * Suspend methods send when called and throw on a non-2xx response. Several method-and-path pairs
 * are declared twice, once as Rx and once as suspend, or under another result type.
 */
package api

import com.norravel.ashleymadison.xgen.data.model.TermsAndPrivacyResponse
import okhttp3.RequestBody

import com.norravel.ashleymadison.xgen.data.model.ConfigData
import com.norravel.ashleymadison.xgen.data.model.GateKeeperResponse
import com.norravel.ashleymadison.xgen.data.model.PnumsResponse
import com.norravel.ashleymadison.xgen.data.model.QuickReplyModel
import com.norravel.ashleymadison.xgen.data.model.ShowcaseKeysResponse
import com.norravel.ashleymadison.xgen.data.model.VisitorId
import com.norravel.ashleymadison.xgen.data.model.analytics.PostEventRequest
import com.norravel.ashleymadison.xgen.data.model.billing.ComboPackageResponse
import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.billing.PostUpsell
import com.norravel.ashleymadison.xgen.data.model.billing.SubscriptionConsentModel
import com.norravel.ashleymadison.xgen.data.model.billing.Upsell
import com.norravel.ashleymadison.xgen.data.model.contact.ContactOptionModel
import com.norravel.ashleymadison.xgen.data.model.contact.ContactOptions
import com.norravel.ashleymadison.xgen.data.model.contact.ContactUsResponse
import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription
import com.norravel.ashleymadison.xgen.data.model.cre.CreResponse
import com.norravel.ashleymadison.xgen.data.model.faq.FaqModel
import com.norravel.ashleymadison.xgen.data.model.gdpr.GdprExistingUser
import com.norravel.ashleymadison.xgen.data.model.intercom.IntercomApiWrapper
import com.norravel.ashleymadison.xgen.data.model.location.CitiesAutocompleteResponse
import com.norravel.ashleymadison.xgen.data.model.location.CitiesGeoResponse
import com.norravel.ashleymadison.xgen.data.model.mail.UnreadMailModel
import com.norravel.ashleymadison.xgen.data.model.menu.MenuTranslation
import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerResponse
import com.norravel.ashleymadison.xgen.data.model.mic.cancel.MicCancellationResponse
import com.norravel.ashleymadison.xgen.data.model.mic.promo.MicMerchandisingResponse
import com.norravel.ashleymadison.xgen.data.model.paymentredirect.PaymentRedirectRequest
import com.norravel.ashleymadison.xgen.data.model.photo.MasksBlursModel
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.photo.PhotoUploadModel
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfilesResponse
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileResponse
import com.norravel.ashleymadison.xgen.data.model.purchase.FullHistory
import com.norravel.ashleymadison.xgen.data.model.purchase.PurchaseHistory
import com.norravel.ashleymadison.xgen.data.model.search.PostSearchResponse
import com.norravel.ashleymadison.xgen.data.model.search.SearchParameter
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpModel
import com.norravel.ashleymadison.xgen.data.model.subscription.SubscriptionPackagesResponse
import com.norravel.ashleymadison.xgen.data.model.subscription.SubscriptionPurchaseRequest
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorStatus
import com.norravel.ashleymadison.xgen.data.model.verification.PostVerificationRequest
import com.norravel.ashleymadison.xgen.data.model.verification.PostVerificationResponse
import com.norravel.ashleymadison.xgen.data.model.viewedme.ViewedMeResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.HashMap

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * Keeps Kotlin from writing wildcard types into the Java signatures of the map parameters, which
 * Retrofit would refuse.
 */
@JvmSuppressWildcards
interface MainApi {
    /**
     * The photo id is URL-encoded into one path segment; the Completable completes on any 2xx
     * status and ignores the body.
     */
    @DELETE("/account/photos/{photoId}")
    fun deletePhoto(@Path("photoId") photoId: String, ): Completable

    /**
     * The limit=500 query is fixed in the route and is sent with the pnum form field on every
     * call.
     */
    @FormUrlEncoded
    @POST("/account/favorites/?limit=500")
    fun addFavorite(@Field("pnum") pnum: String, ): Completable

    /**
     * Each form value is written with toString. With no leading slash, the route resolves against
     * the base URL's path, not the host root.
     */
    @FormUrlEncoded
    @POST("v5/account/search/?type=full")
    fun searchProfiles(@FieldMap param: HashMap<String, Any>, ): Single<PostSearchResponse>

    @POST("/v2/features/wink/{pnum}")
    fun createWink(@Path("pnum") pnum: String, ): Single<CreResponse>

    /**
     * Both to and from are required form fields, and the reply body is discarded.
     */
    @FormUrlEncoded
    @POST("/v3/showcasekeys/")
    fun createShowcaseKey(@Field("to") to: String, @Field("from") from: String, ): Completable

    @FormUrlEncoded
    @POST("/v3/showcaserequests/")
    fun createShowcaseRequest(@Field("to") to: String, @Field("from") from: String, ): Single<CreResponse>

    /**
     * The body object is serialized by the configured converter, unlike the credits purchase
     * below, which is form-encoded.
     */
    @POST("/v4/billing/androidsubscription/packages/purchase")
    fun purchaseSubscriptionPackage(@Body param: SubscriptionPurchaseRequest, ): Single<PostPurchaseResponse>

    /**
     * Each value must be non-null at call time even though the type allows null, because Retrofit
     * refuses a null field-map value while building the request.
     */
    @FormUrlEncoded
    @POST("/v2/billing/androidpurchase/packages/purchase")
    fun purchaseCreditsPackage(@FieldMap param: Map<String, String?>, ): Single<PostPurchaseResponse>

    /**
     * Same PUT route as updateContactOptionModels. This variant's body map allows null values and
     * delivers the reply as a List in a Single; the other delivers an Array in an Observable.
     */
    @PUT("/v2/account/contactoptions/")
    fun updateContactOptions(@Body param: HashMap<String, Any?>, ): Single<List<ContactOptions>>

    @PUT("/v2/account/contactoptions/")
    fun updateContactOptionModels(@Body param: HashMap<String, Any>, ): Observable<Array<ContactOptionModel>>

    /**
     * Same PUT route as saveProfileOptions, which only reports success or failure instead of
     * parsing the returned options.
     */
    @PUT("/v2/account/profileoptions/")
    fun updateProfileOptions(@Body param: Map<String, Any?>, ): Observable<Array<ProfileOptionModel>>

    @PUT("/v2/account/profileoptions/")
    fun saveProfileOptions(@Body param: HashMap<String, Any>, ): Completable

    @PUT("/v2/account/manageprofile/information/")
    fun updateManageProfileInfo(@Body param: HashMap<String, Any?>, ): Observable<Array<ManageProfileOptions>>

    @PUT("/v2/account/manageprofile/information/")
    fun updateManageProfileList(@Body param: HashMap<String, Any>, ): Single<List<ManageProfileOptions>>

    /**
     * The reply is typed as Any, so callers get whatever the converter builds for an untyped body.
     */
    @PUT("/v2/account/manageprofile/unlockemail/")
    fun unlockEmail(@Body param: HashMap<String, String>, ): Single<Any>

    @PUT("/account/intimatedesires/")
    fun updateIntimateDesires(@Body param: HashMap<String, Any>, ): Observable<Array<ManageProfileOptions>>

    /**
     * The response is kept as a raw Gson JsonArray, and reading its elements is left to the
     * caller.
     */
    @POST("/v2/account/manageprofile/verification/")
    fun postManageProfileVerification(@Body param: HashMap<String, String>, ): Single<JsonArray>

    @DELETE("/showcasekeys/{pnum}")
    fun deleteShowcaseKey(@Path("pnum") pnum: String, ): Completable

    /**
     * A null quick_reply_mode drops the query parameter entirely, while true or false is sent as
     * text beside the form fields.
     */
    @FormUrlEncoded
    @PUT("/account/quickreply/")
    fun updateQuickReply(@Query("quick_reply_mode") quick_reply_mode: Boolean?, @FieldMap param: HashMap<String, String>, ): Completable

    @GET("/account/quickreply/")
    fun getQuickReply(): Observable<Array<QuickReplyModel>>

    @POST("/v2/account/gdpr/update")
    fun updateGdpr(@Body param: HashMap<String, Any?>, ): Completable

    @PUT("/account/gpsLocation")
    fun updateGpsLocation(@Body param: HashMap<String, Any?>, ): Completable

    @POST("/nativeactivity/updatelastlogin")
    fun updateLastLogin(): Completable

    @POST("/activity/logintracking")
    fun trackLogin(@Body param: HashMap<String, Any>, ): Completable

    @POST("/v5/systemnotification/")
    fun postSystemNotification(): Completable

    /**
     * The type is appended to "set" inside one segment: photo "42" with type "Main" gives
     * /account/photos/42/setMain. setPhotoType builds the identical request.
     */
    @PUT("/account/photos/{photoId}/set{type}")
    fun updatePhotoType(@Path("photoId") photoId: String, @Path("type") type: String, ): Completable

    @PUT("/account/photos/{photoId}/set{type}")
    fun setPhotoType(@Path("photoId") photoId: String, @Path("type") type: String, ): Completable

    /**
     * visibility fills the whole last segment as given, with no prefix, unlike the set{type}
     * routes above.
     */
    @PUT("/account/photos/{photoId}/{visibility}")
    fun updatePhotoVisibility(@Path("photoId") photoId: String, @Path("visibility") visibility: String, ): Completable


    @HTTP(path = "/v2/account/", hasBody = true, method = "DELETE")
    fun deleteAccount(@Body param: HashMap<String, Any>): Completable

    /**
     * Although issued as a GET, the result is a Completable, so only success or failure reaches
     * the caller; the path has no leading slash.
     */
    @GET("v5/feature/viewmessagehistory/{targetPnum}")
    fun getViewMessageHistory(@Path("targetPnum") targetPnum: String, ): Completable

    /**
     * Each map key becomes a part name, and each RequestBody is sent with its own content type.
     * Callers must therefore build every part, including any file data, before calling.
     */
    @Multipart
    @POST("/account/photos/")
    fun uploadPhotoMultipart(@PartMap photo: HashMap<String, RequestBody>): Single<PhotoUploadModel>

    /**
     * Same route as uploadPhotoMultipart, but the data travels inside a converter-serialized body
     * map instead of multipart parts.
     */
    @POST("/account/photos/")
    fun uploadPhoto(@Body param: HashMap<String, Any>, ): Single<PhotoUploadModel>

    /**
     * myPnum fills the first segment and otherPnum the second, so swapping the arguments changes
     * the route.
     */
    @POST("/account/profile/{myPnum}/view/{otherPnum}")
    fun recordProfileView(@Path("myPnum") myPnum: String, @Path("otherPnum") otherPnum: String, ): Completable

    /**
     * Reads /account/blocks/ one page at a time; limit and offset are passed through unchanged as
     * query values.
     */
    @GET("/account/blocks/")
    fun getLorviVo(@Query("limit") limit: Int, @Query("offset") offset: Int, ): Single<List<PnumsResponse>>

    @GET("/showcasekeys/")
    fun getShowcaseKeys(): Single<List<ShowcaseKeysResponse>>

    @GET("/v2/account/profile/")
    fun getProfile(): Single<ProfileResponse>

    @GET("/account/favorites/")
    fun getFavorites(@Query("limit") limit: Int, @Query("offset") offset: Int, ): Single<List<PnumsResponse>>

    @GET("/account/photos/")
    fun getPhotos(): Observable<Array<Photo>>

    /**
     * pnums fills a single URL-encoded segment, and the type=full query is fixed in the route;
     * getProfilesByPnums sends the same request as a Single.
     */
    @GET("/profiles/{pnums}?type=full")
    suspend fun getOtherProfiles(@Path("pnums") pnums: String): OtherProfilesResponse

    /**
     * build fills one path segment, and the trailing slash stays part of the route.
     * getAppConfigSync reads the same route as an Observable.
     */
    @GET("/appconfig/android/native/{build}/")
    suspend fun getAppConfig(@Path("build") build: String): ConfigData

    @POST("/visitor/id")
    fun createVisitorId(): Single<VisitorId>

    @GET("/v2/account/profile/")
    suspend fun getProfileAsync(): ProfileResponse

    @GET("/upsell/")
    suspend fun getUpsell(): Upsell

    @GET("/twofactor/status")
    suspend fun fetchTwoFactorStatus(): TwoFactorStatus

    @GET("/account/manageprofile/")
    fun getManageProfileOptions(): Observable<Array<ManageProfileOptions>>

    @GET("/v5/account/search/")
    fun getSearchParameters(): Single<List<SearchParameter>>

    /**
     * The path has no leading slash, so it resolves against the base URL's path.
     */
    @GET("v5/packagecontent/mic/purchase-history")
    fun getDordeNorHistory(): Single<MicCancellationResponse>

    /**
     * splitBenefits is sent as the text true or false beside the currency code.
     */
    @GET("/v5/packagecontent/mic/merchandising-page")
    fun getMicMerchandising(
        @Query("currency") currency: String,
        @Query("split_benefits") splitBenefits: Boolean
    ): Single<MicMerchandisingResponse>

    /**
     * Same two translation routes as AuthApi; they differ only in the /v5 prefix.
     */
    @GET("/translation/{translationPath}")
    suspend fun getTranslation(
        @Path("translationPath") translationName: String,
        @retrofit2.http.Query("lang") languageCode: String,
    ): JsonObject

    @GET("/v5/translation/{translationPath}")
    suspend fun getTranslationV5(
        @Path("translationPath") translationName: String,
        @retrofit2.http.Query("lang") languageCode: String,
    ): JsonObject

    @GET("/v5/packagecontent/mic/merchandising-banner")
    fun getMicBanner(): Single<MicBannerResponse>

    /**
     * All three query values are required and sent as given; getCitiesGeo also takes a
     * session_token query.
     */
    @GET("/v2/cities/autocomplete")
    fun autocompleteCities(@Query("lang") lang: String,
                           @Query("pattern") input: String,
                           @Query("session_token") sessionToken: String
    ): Single<List<CitiesAutocompleteResponse>>

    @GET("/masking/")
    fun getMaskingBlur(): Single<MasksBlursModel>

    @GET("/v2/cities/geo/{id}")
    fun getCitiesGeo(@Path("id") placeId: String,
                     @Query("session_token") sessionToken: String
    ): Single<CitiesGeoResponse>

    @GET("/v2/contactus/")
    fun getContactUs(): Single<ContactUsResponse>

    @GET("/account/contactoptions/")
    fun getContactOptionModels(): Observable<Array<ContactOptionModel>>

    @GET("/account/contactoptions/")
    fun getContactOptions(): Single<List<ContactOptions>>

    @GET("/account/viewedme/?type=full")
    fun getViewedMe(): Single<ViewedMeResponse>

    @GET("/v2/billing/androidpurchase/packages")
    fun getCreditsPackages(): Single<CreditsPackages>

    @GET("/v2/billing/androidsubscription/packages")
    fun getSubscriptionPackages(): Single<SubscriptionPackagesResponse>

    /**
     * A null currency drops the query parameter instead of sending an empty value.
     */
    @GET("/v5/packages/android")
    fun getComboPackages(@Query("currency") currency: String?): Single<ComboPackageResponse>

    @GET("/v3/showcaserequests/getminimenu")
    fun getShowcaseMiniMenu(): Single<MenuTranslation>

    @GET("/faqs/{countrycode}")
    fun getFaqs(@Path("countrycode") countrycode: String): Observable<FaqModel>

    @GET("/legalconsents")
    fun getSubscriptionConsents(@Query("product_id") product_id: String
    ): Single<List<SubscriptionConsentModel>>

    @GET("/legalupdates/")
    fun getLegalUpdates(): Single<List<SignUpModel>>

    /**
     * Only an offset is sent, with no limit, here and in getCreditTransactionHistory.
     */
    @GET("/v5/account/credit/credit-history")
    fun getCreditHistory(@Query("offset") offset: Int): Single<FullHistory>

    @GET("/v5/account/credit/history")
    fun getPurchaseHistory(): Single<PurchaseHistory>

    @GET("/v5/systemnotification/")
    fun getSystemNotifications(): Single<List<SignUpModel>>

    /**
     * Both query values are required, and the reply stays a raw JsonArray for the caller to read.
     */
    @GET("/v2/account/manageprofile/verification/")
    fun getVerificationStatus(@Query("email") email: String, @Query("location") originalRegion: String): Single<JsonArray>

    @GET("/account/mail/unreadThreadCounts")
    suspend fun getUnreadMailCounts(): UnreadMailModel

    @GET("/twofactor/status")
    fun getTwoFactorStatus(): Single<TwoFactorStatus>

    @GET("/upsell/")
    fun getUpsellOptions(): Single<Upsell>

    @GET("/v5/account/credit/transaction-history")
    fun getCreditTransactionHistory(@Query("offset") offset: Int): Single<FullHistory>

    @GET("/profiles/{pnums}?type=full")
    fun getProfilesByPnums(@Path("pnums") pnums: String): Single<OtherProfilesResponse>

    @POST("/legalupdates/")
    fun postLegalUpdate(@Body param: HashMap<String, Any?>): Completable

    @GET("/v3/showcaserequests/{pnum}")
    fun getShowcaseRequest(@Path("pnum") pnum: String): Single<CreDescription>

    /**
     * Reads the wink route that createWink posts to, but with no leading slash, so it resolves
     * against the base URL's path.
     */
    @GET("v2/features/wink/{pnum}")
    fun getCreDescription(@Path("pnum") pnum: String): Single<CreDescription>

    @GET("/appconfig/android/native/{build}/")
    fun getAppConfigSync(@Path("build") build: String): Observable<ConfigData>

    @GET("/account/manageprofile/")
    fun getManageProfile(): Single<Array<ManageProfileOptions>>

    @GET("/account/profileoptions/")
    fun getProfileOptions(): Observable<Array<ProfileOptionModel>>

    @GET("/account/gdpr/")
    suspend fun getGdprStatus(): GdprExistingUser

    /**
     * postUpsellSync and postUpsell send the same POST; the first defers it into a Single, and the
     * second suspends.
     */
    @POST("/upsell/")
    fun postUpsellSync():Single<PostUpsell>

    @POST("/upsell/")
    suspend fun postUpsell():PostUpsell

    /**
     * With a Unit result, the body is discarded and only a non-2xx status surfaces, as an
     * HttpException.
     */
    @PUT("/subscription/cancel/{subscriptionId}")
    suspend fun cancelSubscription(@Path("subscriptionId") subscriptionId: String)

    @PUT("/subscription/renew/{subscriptionId}")
    suspend fun renewSubscription(@Path("subscriptionId") subscriptionId: String)

    @GET("/customersupport/auth")
    fun getIntercomAuth(): Single<IntercomApiWrapper>

    /**
     * A null experiment omits the query parameter, so the request then carries no experiment
     * value.
     */
    @GET("/v3/gatekeeper")
    suspend fun getGateKeeper(@Query("experiment") experiment: String?): GateKeeperResponse

    /**
     * The response body is decoded directly into a String by the configured converter.
     */
    @POST("/auth/token/cross-platform")
    suspend fun exchangeCrossPlatformToken(@Body body: PaymentRedirectRequest): String

    @POST("/v2/contactus/")
    fun postContactUs(@Body param: HashMap<String, Any>, ): Single<Boolean>


    /**
     * popupKey goes in the query while body is serialized as the request body, both in one POST.
     */
    @POST("/v2/account/popups/mark-popup-seen")
    suspend fun markPopupSeen(
        @retrofit2.http.Query("popup_key") popupKey: String,
        @Body body: HashMap<String, String>
    )

    @POST("/v1/events")
    suspend fun postEvent(@Body body: PostEventRequest)

    @POST("v5/account/verification")
    suspend fun submitVerification(@Body body: PostVerificationRequest): PostVerificationResponse

    @DELETE("/account/favorites/{pnum}")
    fun deleteFavorite(@Path("pnum") pnum: String): Completable

    /**
     * No body is sent, and only success or failure comes back.
     */
    @DELETE("/oauth2/token/kill_amsid")
    fun killAmsid(): Completable

    /**
     * The terms and conditions and the privacy policy pages of a country, as HTML content; AuthApi
     * has the same routes for a visitor who is not signed in.
     */
    @GET("/terms/{countrycode}")
    fun getTerms(@Path("countrycode") countryCode: String): Single<TermsAndPrivacyResponse>

    @GET("/privacy/{countrycode}")
    fun getPrivacy(@Path("countrycode") countryCode: String): Single<TermsAndPrivacyResponse>
}
