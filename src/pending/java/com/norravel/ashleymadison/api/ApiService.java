/*
 * Declares Retrofit endpoints for signed-in features: photos, own and other profiles, profile
 * options, contact and quick-reply settings, GDPR, app config, terms and privacy text, upsell,
 * location, winks, showcase keys and session cleanup. Each method maps to exactly one HTTP call.
 * Every path starts with a slash, so Retrofit resolves it from the host root of the base URL
 * rather than appending it to the base path. Path parameters are URL-encoded by Retrofit. Methods
 * that return RxCompletable declare no response model, while the others emit the parsed body.
 */
package com.norravel.ashleymadison.api;

import com.norravel.ashleymadison.models.AMUser;
import com.norravel.ashleymadison.models.ConfigData;
import com.norravel.ashleymadison.models.ContactOptionModel;
import com.norravel.ashleymadison.models.CreditHistoryModel;
import com.norravel.ashleymadison.models.ManageProfileOptions;
import com.norravel.ashleymadison.models.Photo;
import com.norravel.ashleymadison.models.ProfileOptionModel;
import com.norravel.ashleymadison.models.ProfileResult;
import com.norravel.ashleymadison.models.QuickReplyModel;
import com.norravel.ashleymadison.models.SignUpForm;
import com.norravel.ashleymadison.models.TermsAndPrivacyResponse;
import com.norravel.ashleymadison.xgen.data.model.mail.UnreadMailModel;
import com.norravel.ashleymadison.models.VisitorId;
import com.norravel.ashleymadison.models.faq.FaqModel;
import com.norravel.ashleymadison.models.gdpr.GdprExistingUser;
import com.norravel.ashleymadison.xgen.data.model.Upsell;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.RxCompletable;
import unnamed.RxObservable;
import unnamed.RxSingle;

/**
 * Authenticated API service methods
 */
public interface ApiService {
    @GET("/account/photos/")
    RxObservable<Photo[]> getPhotos();

    @DELETE("/account/photos/{photoId}")
    RxCompletable deletePhoto(@Path("photoId") String photoId);

    @GET("/v2/account/profile/")
    RxObservable<AMUser> getProfile();

    /**
     * All profile numbers go into a single path segment as one comma-separated string. The
     * type=full query is fixed in the path.
     */
    @GET("/profiles/{commaSeparatedPnums}?type=full")
    RxObservable<ProfileResult> getProfiles(@Path("commaSeparatedPnums") String commaSeperatedPnums);

    @GET("/faqs/{countrycode}")
    RxObservable<FaqModel> getFaqs(@Path("countrycode") String countryCode);

    /**
     * The type value is joined directly after "set" with no separator, so type "X" sends PUT
     * /account/photos/{photoId}/setX.
     */
    @PUT("/account/photos/{photoId}/set{type}")
    RxCompletable setVisibilityOfPhoto(@Path("photoId") String photoId, @Path("type") String type);

    @GET("/account/manageprofile/")
    RxObservable<ManageProfileOptions[]> getManageProfile();

    @GET("/account/profileoptions/")
    RxObservable<ProfileOptionModel[]> getProfileOption();

    @GET("/account/credit/history")
    RxObservable<CreditHistoryModel> getCreditHistory();

    @PUT("/v2/account/contactoptions/")
    RxObservable<ContactOptionModel[]> updateContactOption(@Body HashMap<String, Object> params);

    @GET("/account/quickreply/")
    RxObservable<QuickReplyModel[]> getQuickReply();

    /**
     * quick_reply_mode goes into the query string, while the options map is sent as form-encoded
     * fields in the body.
     */
    @FormUrlEncoded
    @PUT("/account/quickreply/")
    RxCompletable setQuickReply(@Query("quick_reply_mode") Boolean quick_reply_mode, @FieldMap HashMap<String, String> quick_reply_options);

    @GET("/account/contactoptions/")
    RxObservable<ContactOptionModel[]> getContactOption();

    @PUT("/account/intimatedesires/")
    RxObservable<ManageProfileOptions[]> updateIntimateDesires(@Body HashMap<String, Object> details);

    @POST("/visitor/id")
    RxObservable<VisitorId> fetchVisitorId();

    @GET("/account/gdpr/")
    RxObservable<GdprExistingUser> shouldShowGDPR();

    @POST("/activity/logintracking")
    RxCompletable trackLogin(@Body HashMap<String, Object> params);

    @PUT("/v2/account/profileoptions/")
    RxObservable<ProfileOptionModel[]> updateProfileOption(@Body HashMap<String, Object> details);

    @PUT("/v2/account/manageprofile/information/")
    RxObservable<ManageProfileOptions[]> updateProfile(@Body HashMap<String, Object> details);

    /**
     * build fills exactly one path segment, and the trailing slash is always kept.
     */
    @GET("/appconfig/android/native/{build}/")
    RxObservable<ConfigData> getAppConfig(@Path("build") String build);

    @POST("/nativeactivity/updatelastlogin")
    RxCompletable updateLastLoginTime();

    @GET("/legalupdates/")
    RxSingle<SignUpForm[]> getNewTerms();

    /**
     * Uses the same paths and return type as getTerms and getPrivacy in AuthService; each call
     * emits one response or an error.
     */
    @GET("/terms/{countrycode}")
    RxSingle<TermsAndPrivacyResponse> getTerms(@Path("countrycode") String countryCode);

    @GET("/privacy/{countrycode}")
    RxSingle<TermsAndPrivacyResponse> getPrivacy(@Path("countrycode") String countryCode);

    @POST("/v2/account/gdpr/update")
    RxCompletable updateGDPR(@Body HashMap<String, Object> params);

    @GET("/upsell/")
    RxSingle<Upsell> getUpsell();

    @POST("/upsell/")
    RxSingle<Upsell> postUpsell();

    @PUT("/account/gpsLocation")
    RxCompletable useMyLocation(@Body HashMap<String, Object> params);

    @GET("/account/mail/unreadThreadCounts")
    RxObservable<UnreadMailModel> getUnreadThreadCount();

    /**
     * Sends to, winkId and key as form fields. The int winkId is sent as decimal text, and a null
     * key is left out of the form.
     */
    @FormUrlEncoded
    @POST("/winks/")
    RxCompletable postWinks(@Field("to") String to, @Field("winkId") int id, @Field("key") Boolean key);


    @FormUrlEncoded
    @POST("/showcaserequests/")
    RxCompletable postShowcaseRequest(@Field("to") String to, @Field("from") String from);

    /**
     * Showcase keys are granted by POST to /showcasekeys/ and removed by DELETE on the same path
     * plus the profile number. Showcase requests go to /showcaserequests/.
     */
    @DELETE("/showcasekeys/{pnum}")
    RxCompletable removeShowcaseKey(@Path("pnum") String pnum);

    @FormUrlEncoded
    @POST("/showcasekeys/")
    RxCompletable postShowcaseKeys(@Field("to") String to, @Field("from") String from);

    /**
     * Takes no arguments, so the request carries only what the HTTP client adds on its own.
     */
    @DELETE("/oauth2/token/kill_amsid")
    RxCompletable killSIDToken();

}
