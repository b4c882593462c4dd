/*
 * Declares the Retrofit HTTP endpoints for profile-side account actions: showcase requests and
 * keys, blocks, favorites, the four editable profile sections, and profile reviews. Retrofit
 * builds the implementation from the annotations, and each method maps to exactly one request. The
 * four section reads return a qz5 wrapping a list of ManageProfileModel, and the matching writes
 * send a HashMap as the PUT body. Every write or delete returns an nc0.
 */
package com.norravel.ashleymadison.xgen.data.source.remote

import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileReviewOption
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import unnamed.nc0
import unnamed.qz5

interface ProfileApiService {

    @PUT("/showcaserequests/all")
    fun acceptAllShowcaseRequests(): nc0

    @PUT("/showcaserequests/{pnum}")
    fun acceptShowcaseRequest(@Path("pnum") pnum: String?): nc0

    @DELETE("/account/blocks/{pnum}")
    fun deleteBlock(@Path("pnum") pnum: String?): nc0

    @DELETE("/account/favorites/{pnum}")
    fun deleteFavorite(@Path("pnum") pnum: String?): nc0

    @DELETE("/showcasekeys/{pnum}")
    fun deleteShowcaseKey(@Path("pnum") pnum: String?): nc0

    @DELETE("/showcaserequests/{pnum}")
    fun deleteShowcaseRequest(@Path("pnum") pnum: String?): nc0

    @GET("/account/intimatedesires/")
    fun getIntimateDesires(): qz5<List<ManageProfileModel>>

    @GET("/account/manageprofile/")
    fun getManageProfile(): qz5<List<ManageProfileModel>>

    @GET("/account/perfectmatch/")
    fun getPerfectMatch(): qz5<List<ManageProfileModel>>

    @GET("/account/personalinterests/")
    fun getPersonalInterests(): qz5<List<ManageProfileModel>>

    @GET("/profilereview/")
    fun getProfileReviewOptions(): qz5<List<ProfileReviewOption>>

    @FormUrlEncoded
    @POST("/account/blocks/")
    fun postBlock(
        @Field("pnum") pnum: String?
    ): nc0

    /**
     * The limit=500 query is fixed in the URL and goes out alongside the form body.
     */
    @FormUrlEncoded
    @POST("/account/favorites/?limit=500")
    fun postFavorite(
        @Field("pnum") pnum: String?
    ): nc0

    @FormUrlEncoded
    @POST("/profilereview/")
    fun postProfileReview(
        @Field("pnum") pnum: String?,
        @Field("reason") reason: String?,
        @Field("note") note: String?
    ): nc0

    /**
     * The showcase key and request posts use the /v3/ paths and take both the to and from
     * identifiers as form fields.
     */
    @FormUrlEncoded
    @POST("/v3/showcasekeys/")
    fun postShowcaseKey(
        @Field("to") to: String?,
        @Field("from") from: String?
    ): nc0

    @FormUrlEncoded
    @POST("/v3/showcaserequests/")
    fun postShowcaseRequest(
        @Field("to") to: String?,
        @Field("from") from: String?
    ): nc0

    /**
     * The map is serialized by whatever converter the Retrofit instance was built with, so its
     * keys become the JSON field names.
     */
    @PUT("/account/intimatedesires/")
    fun updateIntimateDesires(
        @Body body: HashMap<String, Any>?
    ): nc0

    /**
     * The read for this section uses the unversioned path, but the write goes to the /v2/ path.
     */
    @PUT("/v2/account/manageprofile/")
    fun updateManageProfile(
        @Body body: HashMap<String, Any>?
    ): nc0

    @PUT("/account/perfectmatch/")
    fun updatePerfectMatch(
        @Body body: HashMap<String, Any>?
    ): nc0

    @PUT("/account/personalinterests/")
    fun updatePersonalInterests(
        @Body body: HashMap<String, Any>?
    ): nc0
}
