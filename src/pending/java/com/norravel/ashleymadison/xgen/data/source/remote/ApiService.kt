/*
 * Declares the main set of Retrofit endpoints for account, profile, photo, search, billing,
 * translation, location and support calls, with each method describing one HTTP request. Paths
 * that start with a slash resolve from the host root of the base URL, and the few without one
 * resolve against the base URL's own path. Path parameters fill the braces, query parameters are
 * appended, form-encoded methods send @Field or @FieldMap pairs, and @Body maps go through the
 * Retrofit instance's converter. Several paths are declared twice, differing only in result
 * wrapper, element type or nullability.
 */
package com.norravel.ashleymadison.xgen.data.source.remote

import com.norravel.ashleymadison.xgen.data.model.ConfigData
import com.norravel.ashleymadison.xgen.data.model.PnumsResponse
import com.norravel.ashleymadison.xgen.data.model.translation.PrivateKeyTranslation
import com.norravel.ashleymadison.xgen.data.model.QuickReplyModel
import com.norravel.ashleymadison.xgen.data.model.ShowcaseKeysResponse
import com.norravel.ashleymadison.xgen.data.model.TermsAndPrivacyResponse
import com.norravel.ashleymadison.xgen.data.model.VisitorId
import com.norravel.ashleymadison.xgen.data.model.billing.CreditHistoryModel
import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import com.norravel.ashleymadison.xgen.data.model.billing.PostUpsell
import com.norravel.ashleymadison.xgen.data.model.billing.Upsell
import com.norravel.ashleymadison.xgen.data.model.contact.ContactOptionModel
import com.norravel.ashleymadison.xgen.data.model.contact.ContactOptions
import com.norravel.ashleymadison.xgen.data.model.contact.ContactUsResponse
import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription
import com.norravel.ashleymadison.xgen.data.model.cre.CreResponse
import com.norravel.ashleymadison.xgen.data.model.faq.FaqModel
import com.norravel.ashleymadison.xgen.data.model.gdpr.GdprExistingUser
import com.norravel.ashleymadison.xgen.data.model.intercom.IntercomApiWrapper
import com.norravel.ashleymadison.xgen.data.model.intercom.IntercomGatekeeperResponse
import com.norravel.ashleymadison.xgen.data.model.location.CitiesAutocompleteResponse
import com.norravel.ashleymadison.xgen.data.model.location.CitiesGeoResponse
import com.norravel.ashleymadison.xgen.data.model.mail.UnreadMailModel
import com.norravel.ashleymadison.xgen.data.model.menu.MenuTranslation
import com.norravel.ashleymadison.xgen.data.model.paywall.Paywall
import com.norravel.ashleymadison.xgen.data.model.photo.MasksBlursModel
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.photo.PhotoUploadModel
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileOptions
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfilesResponse
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileNotFoundResponse
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileOptionModel
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileResponse
import com.norravel.ashleymadison.xgen.data.model.search.PostSearchResponse
import com.norravel.ashleymadison.xgen.data.model.search.SearchParameter
import com.norravel.ashleymadison.xgen.data.model.signup.SignUpModel
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorStatus
import com.norravel.ashleymadison.xgen.data.model.viewedme.ViewedMeResponse
import com.google.gson.JsonArray

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

import unnamed.g64
import unnamed.nc0
import unnamed.qz5

@Suppress("unused")
interface ApiService {
    /*
    ------------------------ START:     2 factor auth  ---------------------------------------------
     */
    @GET("/twofactor/status")
    fun get2FAStatus(): qz5<TwoFactorStatus>
    // ----------------------  END:      2 factor auth  ---------------------------------------------


    /*
    ------------------   START:           api props  ---------------------------------------------
     */
    @GET("/appconfig/android/native/{build}/")
    fun getAppConfig(@Path("build") build: String?): g64<ConfigData>
    // ----------------------  END:           api props  ---------------------------------------------


    /*
   ------------------   START:           Message related ---------------------------------------------
    */

    @GET("/account/mail/unreadThreadCounts")
    fun getUnreadThreadCount(): g64<UnreadMailModel>

    /**
     * Sends a parameterless GET, and unlike the unread-count call above it declares nc0 rather
     * than g64 as its result.
     */
    @GET("/feature/viewmessagehistory/")
    fun getMessagePaywallStatus(): nc0
    // ----------------------  END:           Message related ---------------------------------------------


    /*
    -----------------------  START:  BlocContact related ---------------------------------------------
     */
    @DELETE("/account/blocks/{pnum}")
    fun deleteBlocks(@Path("pnum") pnum: String): nc0

    /**
     * Form-encoded, so pnum travels in the body as pnum=<value>, while deleteBlocks puts it into
     * the path of the same collection.
     */
    @FormUrlEncoded
    @POST("/account/blocks/")
    fun postBlocks(@Field("pnum") pnum: String): nc0

    /**
     * The pnum replaces {pnum} as the last path segment, mirroring how deleteBlocks addresses the
     * blocks collection.
     */
    @DELETE("/account/favorites/{pnum}")
    fun deleteFavorite(@Path("pnum") pnum: String): nc0

    /**
     * The limit=500 query is fixed in the template, so every add-favorite POST carries it
     * alongside the form-encoded pnum, whereas getFavorites takes its limit as an argument.
     */
    @FormUrlEncoded
    @POST("/account/favorites/?limit=500")
    fun postFavorite(@Field("pnum") pnum: String): nc0

    /**
     * Both values go out as query parameters, e.g. limit=20&offset=40, and because they are Int
     * rather than Int? neither can be left out.
     */
    @GET("/account/blocks/")
    fun getBlocks(@Query("limit") limit: Int, @Query("offset") offset: Int): qz5<List<PnumsResponse>>

    /**
     * Uses the same paging query as getBlocks, against the favorites collection that postFavorite
     * and deleteFavorite change.
     */
    @GET("/account/favorites/")
    fun getFavorites(@Query("limit") limit: Int, @Query("offset") offset: Int): qz5<List<PnumsResponse>>
    //  ----------------------  END:   BlocContact related ---------------------------------------------


    /*
       ------------------------ START:     cre related ---------------------------------------------
        */
    @GET("/showcasekeys/")
    fun getShowcaseKeys(): qz5<List<ShowcaseKeysResponse>>

    /**
     * Puts the member's pnum as the last segment under the v3 showcase-request path, and shares
     * the CreDescription result type with isWinksPossible.
     */
    @GET("/v3/showcaserequests/{pnum}")
    fun getShowcaseRequest(@Path("pnum") pnum: String): qz5<CreDescription>

    /**
     * The fixed getminimenu segment sits where getShowcaseRequest puts a pnum, so both templates
     * share the /v3/showcaserequests/ prefix.
     */
    @GET("/v3/showcaserequests/getminimenu")
    fun getShowcaseRequestMenuTranslation(): qz5<MenuTranslation>

    /**
     * Deletes under the unversioned /showcasekeys/ path, while postShowcaseKey creates under
     * /v3/showcasekeys/, so the two calls do not share a prefix.
     */
    @DELETE("/showcasekeys/{pnum}")
    fun deleteShowcaseKey(@Path("pnum") pnum: String): nc0

    /**
     * The form body is to=...&from=..., and as non-null Strings both fields are always present.
     */
    @FormUrlEncoded
    @POST("/v3/showcaserequests/")
    fun postShowcaseRequest(@Field("to") to: String, @Field("from") from: String): qz5<CreResponse>

    /**
     * Sends the same to/from form body as postShowcaseRequest, but its response is declared as nc0
     * instead of a parsed CreResponse.
     */
    @FormUrlEncoded
    @POST("/v3/showcasekeys/")
    fun postShowcaseKey(@Field("to") to: String, @Field("from") from: String): nc0

    /**
     * Check if can wink for a given pnum
     */
    @GET("v2/features/wink/{pnum}")
    fun isWinksPossible(@Path("pnum") pnum: String): qz5<CreDescription>

    /**
     * This template starts with a slash and isWinksPossible's does not, so the post resolves from
     * the host root while the check resolves against the base URL path.
     */
    @POST("/v2/features/wink/{pnum}")
    fun postWinks(@Path("pnum") pnum: String): qz5<CreResponse>


    // ----------------------  END:     cre related ---------------------------------------------


    /*
    ------------------------ START:   Search & account related ---------------------------------------------
     */

    /**
     * Get Account search
     */
    @GET("/v5/account/search/")
    fun getSearch(): qz5<List<SearchParameter>>

    /**
     * Each map entry becomes a form field through its value's toString(), so numbers and booleans
     * arrive as text; type=full is always appended, and the path resolves against the base URL
     * path because it has no leading slash.
     */
    @FormUrlEncoded
    @POST("v5/account/search/?type=full")
    fun postSearch(@FieldMap fields: HashMap<String, Any>): qz5<PostSearchResponse>

    /**
     * Terminate the authenticated sid token
     */
    @DELETE("/oauth2/token/kill_amsid")
    fun killSIDToken(): nc0

    // ----------------------  END: Search & account specific ---------------------------------------------


    /* ---------------------- START:     paywall related ---------------------------------------------
     */

    @GET("/v2/billing/androidpurchase/packages")
    fun getCreditsPackages(): qz5<CreditsPackages>

    /**
     * Each map entry becomes one form field of the purchase request, and the Map<String, String>
     * type keeps keys and values non-null, which Retrofit requires for field maps.
     */
    @FormUrlEncoded
    @POST("/v2/billing/androidpurchase/packages/purchase")
    fun postPurchase(@FieldMap fields: Map<String, String>): qz5<PostPurchaseResponse>
    //----------------------    END:    Payment paywall related ---------------------------------------------


    /*
        ----------------------  START:    UpSell  ------------------------
        */
    @GET("/upsell/")
    fun getUpsell(): qz5<Upsell>

    /**
     * Posts to the same /upsell/ path that getUpsell reads, with no body or parameters.
     */
    @POST("/upsell/")
    fun postUpsell(): qz5<PostUpsell>

    /*
    ----------------------  END:    UpSell  ------------------------
     */


    /*
    ----------------------  START:    search for profiles  ------------------------
     */
    @GET("/profiles/{pnums}?type=full")
    fun getOtherProfiles(@Path("pnums") pnums: String): qz5<OtherProfilesResponse>
    /*
    ----------------------  END:    search for profiles  ------------------------
    */


    /*
      --------------------  START:    ----My Profile ---------------------------------------
      */
    @GET("/v2/account/profile/")
    fun getProfile(): qz5<ProfileResponse>

    /**
     * The type=full query is part of the template, as in getOtherProfiles, so callers cannot
     * request another detail level through this method.
     */
    @GET("/account/viewedme/?type=full")
    fun getViewedMe(): qz5<ViewedMeResponse>


    /**
     * When viewing profiles of others, logs that I am viewing this person
     */
    @POST("/account/profile/{myPnum}/view/{otherPnum}")
    fun postProfileView(@Path("myPnum") myPnum: String, @Path("otherPnum")
    otherPnum: String): nc0


    /*
      --------------------  START:    --- Edit Profile ---------------------------------------
      */
    @GET("/account/profileoptions/")
    fun getProfileOption(): g64<Array<ProfileOptionModel>>

    /**
     * A parameterless GET of /account/gdpr/; updateGDPR further down sends changes to a different,
     * versioned path.
     */
    @GET("/account/gdpr/")
    fun shouldShowGDPR(): g64<GdprExistingUser>

    /**
     * Reads the same /account/contactoptions/ resource as getContactOptions, but as a g64 of
     * ContactOptionModel array rather than a qz5 of a ContactOptions list.
     */
    @GET("/account/contactoptions/")
    fun getContactOption(): g64<Array<ContactOptionModel>>

    /**
     * Writes to the v2 path while getProfileOption reads the unversioned one, and the map is
     * serialized as the body by the configured converter.
     */
    @PUT("/v2/account/profileoptions/")
    fun putProfileOptions(@Body body: HashMap<String, Any>): nc0

    /**
     * Sends the same PUT as putProfileOptions, but the body is nullable and the reply is parsed
     * into the option array; a null body makes Retrofit throw instead of sending an empty request.
     */
    @PUT("/v2/account/profileoptions/")
    fun updateProfileOption(@Body body: HashMap<String, Any>?): g64<Array<ProfileOptionModel>>

    /**
     * This is the list-typed twin of getContactOption and pairs with putContactOptions, which
     * returns the same List<ContactOptions> shape.
     */
    @GET("/account/contactoptions/")
    fun getContactOptions(): qz5<List<ContactOptions>>

    /**
     * Sends the map as the body and receives the updated options in the list type that
     * getContactOptions returns.
     */
    @PUT("/v2/account/contactoptions/")
    fun putContactOptions(@Body body: HashMap<String, Any>): qz5<List<ContactOptions>>

    @PUT("/v2/account/contactoptions/")
    fun updateContactOption(@Body body: HashMap<String, Any>?): g64<Array<ContactOptionModel>>

    /**
     * Returns a qz5 of an array, while the matching putManageProfile returns a qz5 of a List of
     * the same element type.
     */
    @GET("/account/manageprofile/")
    fun getManageProfile(): qz5<Array<ManageProfileOptions>>

    /**
     * Sends a PUT to the v2 information sub-path, whereas reads come from the unversioned
     * /account/manageprofile/.
     */
    @PUT("/v2/account/manageprofile/information/")
    fun putManageProfile(@Body body: HashMap<String, Any>)
            : qz5<List<ManageProfileOptions>>

    /**
     * Sends the same GET as getManageProfile, and only the wrapper differs: g64 here instead of
     * qz5.
     */
    @GET("/account/manageprofile/")
    fun getManageProfileObservable(): g64<Array<ManageProfileOptions>>

    /**
     * The g64 twin of putManageProfile on the same path; its nullable body still has to be
     * non-null at call time.
     */
    @PUT("/v2/account/manageprofile/information/")
    fun updateProfile(@Body body: HashMap<String, Any>?)
            : g64<Array<ManageProfileOptions>>

    /**
     * Writes to a separate unversioned path but parses the reply into the same
     * ManageProfileOptions array as updateProfile.
     */
    @PUT("/account/intimatedesires/")
    fun updateIntimateDesires(@Body body: HashMap<String, Any>?)
            : g64<Array<ManageProfileOptions>>

    /**
     * Both values are sent as URL-encoded query parameters, and the result stays a raw JsonArray,
     * so the caller reads its elements itself.
     */
    @GET("/v2/account/manageprofile/verification/")
    fun getVerificationEmail(@Query("email") email: String, @Query("location")
    location: String): qz5<JsonArray>

    /**
     * Posts to the same verification path as the GET above, carrying its input as a string-only
     * body map instead of query parameters.
     */
    @POST("/v2/account/manageprofile/verification/")
    fun postVerificationEmail(@Body body: HashMap<String, String>): qz5<JsonArray>

    /**
     * The reply is typed as Any, so no model class is mapped and the caller gets whatever the
     * converter produces.
     */
    @PUT("/v2/account/manageprofile/unlockemail/")
    fun putUnlockEmail(@Body body: HashMap<String, String>): qz5<Any>
    /*
      --------------------  END:    --- Edit Profile ---------------------------------------
      */


    /*
      --------------------  START:    --- Edit Photo ---------------------------------------
      */
    @GET("/account/photos/")
    fun getPhotos(): g64<Array<Photo>>

    /**
     * The type value is joined onto the literal set inside one segment, so photoId 7 and type main
     * give /account/photos/7/setmain.
     */
    @PUT("/account/photos/{photoId}/set{type}")
    fun setPhotoType(@Path("photoId") photoId: String, @Path("type") type: String): nc0

    /**
     * Uses the same template as setPhotoType but with nullable parameters; a null photoId or type
     * makes Retrofit throw instead of sending.
     */
    @PUT("/account/photos/{photoId}/set{type}")
    fun setVisibilityOfPhoto(@Path("photoId") photoId: String?,
            @Path("type") type: String?): nc0

    /**
     * Here the visibility value forms the whole last segment, unlike the set{type} form above, so
     * no set prefix is added.
     */
    @PUT("/account/photos/{photoId}/{visibility}")
    fun setPhotoVisibility(@Path("photoId") photoId: String, @Path
    ("visibility") visibility: String): nc0

    /**
     * Removes one photo by the same photoId that the PUT paths above address.
     */
    @DELETE("/account/photos/{photoId}")
    fun deletePhoto(@Path("photoId") photoId: String): nc0

    /**
     * Sends a multipart upload in which each map key becomes a part name and each RequestBody its
     * content, so the caller builds every part before calling.
     */
    @Multipart
    @POST("/account/photos/")
    fun postPhoto(@PartMap parts: HashMap<String, RequestBody>): qz5<PhotoUploadModel>

    /**
     * Sends the same /account/photos/ POST as postPhoto, but with a converter-serialized body
     * instead of multipart parts, and returns the same PhotoUploadModel.
     */
    @POST("/account/photos/")
    fun postPhotoModifications(@Body body: HashMap<String, Any>): qz5<PhotoUploadModel>
    /*
      --------------------  END:    --- Edit Photo ---------------------------------------
      */


    /*
     -------------------  Start: Statuc text configuration translations --------------------------
     */

    @GET("/translation/private-key")
    fun getPrivateKeyTranslations(@Query("lang") lang: String): qz5<PrivateKeyTranslation>

    /**
     * As in the other translation calls, lang is a required query parameter; only the path segment
     * and the result model change.
     */
    @GET("/translation/paywall")
    fun getPaywallTranslations(@Query("lang") lang: String): qz5<Paywall>

    /**
     * Reads the profile translation set into ProfileNotFoundResponse, and lang is sent as
     * ?lang=<value>.
     */
    @GET("/translation/profile")
    fun getProfileNotFoundTranslations(@Query("lang") lang: String): qz5<ProfileNotFoundResponse>
    /*
     -------------------  End: Statuc text configuration translations --------------------------
     */


    /*
       ------------------- Start: Location, City and Countries  --------------------------
       */
    @GET("/v2/cities/autocomplete")
    fun getCitiesAutocomplete(@Query("lang") lang: String,
            @Query("pattern") pattern: String, @Query("session_token") session_token: String):
            qz5<List<CitiesAutocompleteResponse>>

    /**
     * Takes the city id as a path segment and sends the same session_token query name as
     * getCitiesAutocomplete, so one token value can be passed to both.
     */
    @GET("/v2/cities/geo/{id}")
    fun getCitiesGeo(@Path("id") id: String, @Query("session_token") session_token: String):
            qz5<CitiesGeoResponse>
    /*
      ---------------------- End: Location, City and Countries  --------------------------
       */


    /*
      -------------------- Start: Quick Reply --------------------
    */
    @GET("/account/quickreply/")
    fun getQuickReply(): g64<Array<QuickReplyModel>>

    /**
     * The mode goes in the URL query and the other settings in the form body; a null mode just
     * drops the query, but a null field map makes Retrofit throw while building the request.
     */
    @FormUrlEncoded
    @PUT("/account/quickreply/")
    fun setQuickReply(@Query("quick_reply_mode") quickReplyMode: Boolean?,
            @FieldMap fields: HashMap<String, String>?): nc0
    // --- End: Quick Reply --------------------------------------------------------------------

    @POST("/visitor/id")
    fun fetchVisitorId(): qz5<VisitorId>

    /**
     * The signature accepts a null countryCode, but Retrofit rejects null path values, so a code
     * must be supplied.
     */
    @GET("/privacy/{countrycode}")
    fun getPrivacy(@Path("countrycode") countryCode: String?)
            : qz5<TermsAndPrivacyResponse>

    /**
     * Has the same shape as getPrivacy on the terms path; both parse into TermsAndPrivacyResponse.
     */
    @GET("/terms/{countrycode}")
    fun getTerms(@Path("countrycode") countryCode: String?)
            : qz5<TermsAndPrivacyResponse>

    /*
    ------------------------- Start: Edit Account, Delete Account,  --------------------------------------
   */
    @PUT("/account/gpsLocation")
    fun useMyLocation(@Body body: HashMap<String, Any>?): nc0

    /**
     * A parameterless GET, returned as g64 like getFaqs and the profile-option reads.
     */
    @GET("/account/credit/history")
    fun getCreditHistory(): g64<CreditHistoryModel>

    /**
     * Reads the masking resource into MasksBlursModel and takes no parameters.
     */
    @GET("/masking/")
    fun getMasks(): qz5<MasksBlursModel>
    /*
    ------------------------- End: Edit Account, Delete Account  --------------------------------------
      */


    /*
    ------------------------- Start: Contact Me  --------------------------------------
   */
    @GET("/v2/contactus/")
    fun getContactUs(): qz5<ContactUsResponse>

    /**
     * Posts the converter-serialized map to the same v2 path that getContactUs reads, and expects
     * a Boolean reply.
     */
    @POST("/v2/contactus/")
    fun postContactUs(@Body body: HashMap<String, Any>): qz5<Boolean>
    /*
    ------------------------- End: Contact Me  --------------------------------------
    */

    /*
    ------------------------- Start: Legal Notice  --------------------------------------
    */
    @GET("/legalupdates/")
    fun getLegalUpdates(): qz5<List<SignUpModel>>

    /**
     * Writes back to the /legalupdates/ path whose GET returns the SignUpModel list.
     */
    @POST("/legalupdates/")
    fun postLegalUpdates(@Body body: HashMap<String, Any>): nc0
    /*
   ------------------------- End: Legal Notice --------------------------------------
    */

    /*
    ------------------------- Start: faq  --------------------------------------
    */
    @GET("/faqs/{countrycode}")
    fun getFaqs(@Path("countrycode") countryCode: String?): g64<FaqModel>
    /*
    ------------------------- End: faq --------------------------------------
    */

    /*
   ------------------------- Start: Get Intercom, Gatekeeper  --------------------------------------
    */
    @GET("/customersupport/auth")
    fun getIntercomData(): qz5<IntercomApiWrapper>

    /**
     * The experiment query is fixed in the template, so this method only ever asks about that one
     * experiment name.
     */
    @GET("/v3/gatekeeper/?experiment=customer_self_help")
    fun getIntercomGatekeeper(): qz5<IntercomGatekeeperResponse>

    /**
     * A bodyless POST with no parameters, so the request consists only of the path and whatever
     * the client adds.
     */
    @POST("/nativeactivity/updatelastlogin")
    fun updateLastLoginTime(): nc0

    @POST("/activity/logintracking")
    fun trackLogin(@Body body: HashMap<String, Any>?): nc0
    /*
   ------------------------- End: Get Intercom, Gatekeeper  --------------------------------------
    */

    /*
  ------------------------- Start: GDPR Update  --------------------------------------
   */
    @POST("/v2/account/gdpr/update")
    fun updateGDPR(@Body body: HashMap<String, Any>?): nc0

    /*
    ------------------------- End: GDPR Update  --------------------------------------
    */


}
