/*
 * Declares RxJava Retrofit endpoints for profile review and management, favorites, blocks, and
 * showcase keys and requests between members. Each call returns a Single or Completable that sends
 * its request only when subscribed. The Completable calls ignore the response body and report only
 * success or error.
 */
package api

import io.reactivex.Completable
import io.reactivex.Single
import com.norravel.ashleymadison.xgen.data.model.form.FormItem
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import retrofit2.http.Field
import retrofit2.http.DELETE
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Body

@JvmSuppressWildcards
interface ShowcaseApi {

    @GET("/v2/profilereview/")
    fun getProfileReview(): Single<List<FormItem>>

    @GET("/account/manageprofile/")
    fun getManageProfile(): Single<List<ManageProfileModel>>

    /**
     * The map is sent as the converted body, so its keys and values decide which profile fields
     * change.
     */
    @PUT("/v2/account/manageprofile/")
    fun putManageProfile(@Body body: HashMap<String, Any?>): Completable

    /**
     * This path has no leading slash, so it resolves against the base URL's own path, unlike the
     * rooted paths elsewhere in this interface.
     */
    @FormUrlEncoded
    @POST("v2/profilereview/")
    fun postProfileReview(@Field("pnum") pnum: String, @Field("reason") reason: String, @Field("note") note: String): Completable

    @DELETE("/account/favorites/{pnum}")
    fun deleteFavorite(@Path("pnum") pnum: String): Completable

    @DELETE("/account/blocks/{pnum}")
    fun deleteBlock(@Path("pnum") pnum: String): Completable

    @DELETE("/showcasekeys/{pnum}")
    fun deleteShowcaseKey(@Path("pnum") pnum: String): Completable

    @DELETE("/showcaserequests/{pnum}")
    fun deleteShowcaseRequest(@Path("pnum") pnum: String): Completable

    /**
     * limit=500 is fixed in the URL's query string, while the member number travels as a form
     * field.
     */
    @FormUrlEncoded
    @POST("/account/favorites/?limit=500")
    fun postFavorite(@Field("pnum") pnum: String): Completable

    @FormUrlEncoded
    @POST("/account/blocks/")
    fun postBlock(@Field("pnum") pnum: String): Completable

    /**
     * Showcase keys and requests are created on v3 paths but deleted and updated on unversioned
     * ones.
     */
    @FormUrlEncoded
    @POST("/v3/showcasekeys/")
    fun postShowcaseKey(@Field("to") to: String, @Field("from") from: String): Completable

    @FormUrlEncoded
    @POST("/v3/showcaserequests/")
    fun postShowcaseRequest(@Field("to") to: String, @Field("from") from: String): Completable

    @PUT("/showcaserequests/{pnum}")
    fun putShowcaseRequest(@Path("pnum") pnum: String): Completable

    /**
     * all takes the place of a member number in the same path that putShowcaseRequest uses.
     */
    @PUT("/showcaserequests/all")
    fun putAllShowcaseRequests(): Completable

}
