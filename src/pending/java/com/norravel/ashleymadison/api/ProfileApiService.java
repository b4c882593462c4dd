/*
 * Declares Retrofit endpoints for profiles as single-result or completion-only calls. They cover
 * reading one's own and others' profiles, reading and updating profile sections and options,
 * blocking, favoriting, profile reviews, and showcase requests and keys. Some paths are also
 * declared in ApiService with RxObservable and other model types.
 */
package com.norravel.ashleymadison.api;

import com.norravel.ashleymadison.models.AMUser;
import com.norravel.ashleymadison.models.ManageProfileModel;
import com.norravel.ashleymadison.models.OtherProfiles;
import com.norravel.ashleymadison.models.ProfileReviewOption;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import unnamed.RxCompletable;
import unnamed.RxSingle;

/**
 * Profile API calls
 */
public interface ProfileApiService {

    @GET("/v2/account/profile/")
    RxSingle<AMUser> getMyProfile();

    /**
     * One or more profile numbers go into a single path segment, and type=full is fixed in the
     * path.
     */
    @GET("/profiles/{pnums}?type=full")
    RxSingle<OtherProfiles> getProfiles(@Path("pnums") String profileNumber);

    @GET("/profilereview/")
    RxSingle<List<ProfileReviewOption>> getProfileReviewOptions();

    @GET("/account/manageprofile/")
    RxSingle<List<ManageProfileModel>> getManageProfile();

    @GET("/account/personalinterests/")
    RxSingle<List<ManageProfileModel>> getPersonalInterests();

    @GET("/account/perfectmatch/")
    RxSingle<List<ManageProfileModel>> getPerfectMatch();

    @GET("/account/intimatedesires/")
    RxSingle<List<ManageProfileModel>> getIntimateDesires();

    /**
     * Each update sends its map as the request body and returns no model.
     */
    @PUT("/v2/account/manageprofile/")
    RxCompletable updateManageProfile(@Body HashMap<String, Object> details);

    @PUT("/account/personalinterests/")
    RxCompletable updatePersonalInterests(@Body HashMap<String, Object> details);

    @PUT("/account/perfectmatch/")
    RxCompletable updatePerfectMatch(@Body HashMap<String, Object> details);

    @PUT("/account/intimatedesires/")
    RxCompletable updateIntimateDesires(@Body HashMap<String, Object> details);

    @PUT("/v2/account/profileoptions/")
    RxCompletable updateProfileOption(@Body HashMap<String, Object> options);

    /**
     * Blocks and favorites are added by POSTing pnum as a form field and removed by DELETE with
     * pnum in the path.
     */
    @FormUrlEncoded
    @POST("/account/blocks/")
    RxCompletable postBlock(@Field("pnum") String profileNumber);

    @DELETE("/account/blocks/{pnum}")
    RxCompletable deleteBlock(@Path("pnum") String profileNumber);

    /**
     * limit=500 is fixed in the URL query, while pnum travels as a form field in the body.
     */
    @FormUrlEncoded
    @POST("/account/favorites/?limit=500")
    RxCompletable postFavorite(@Field("pnum") String profileNumber);

    @DELETE("/account/favorites/{pnum}")
    RxCompletable deleteFavorite(@Path("pnum") String profileNumber);

    @FormUrlEncoded
    @POST("/profilereview/")
    RxCompletable postProfileReview(@Field("pnum") String pnum, @Field("reason") String reason, @Field("note") String note);

    @FormUrlEncoded
    @POST("/showcaserequests/")
    RxCompletable postShowcaseRequest(@Field("to") String to, @Field("from") String from);

    @FormUrlEncoded
    @POST("/showcasekeys/")
    RxCompletable postShowcaseKey(@Field("to") String to, @Field("from") String from);

    /**
     * Requests are created by POST, accepted one at a time by PUT, removed by DELETE, or all
     * accepted at once through /showcaserequests/all.
     */
    @PUT("/showcaserequests/{pnum}")
    RxCompletable acceptShowcaseRequest(@Path("pnum") String pnum);

    @DELETE("/showcaserequests/{pnum}")
    RxCompletable deleteShowcaseRequest(@Path("pnum") String pnum);

    @PUT("/showcaserequests/all")
    RxCompletable acceptAllShowcaseRequests();

    @DELETE("/showcasekeys/{pnum}")
    RxCompletable deleteShowcaseKey(@Path("pnum") String pnum);

}
