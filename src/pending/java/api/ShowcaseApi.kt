package api

import Th.b_2
import Th.k_2
import com.norravel.ashleymadison.xgen.data.model.form.FormItem
import com.norravel.ashleymadison.xgen.data.model.profile.ManageProfileModel
import ql.Field
import ql.DELETE
import ql.FormUrlEncoded
import ql.GET
import ql.POST
import ql.PUT
import ql.Path
import ql.Body

/**
 * Favorites, blocks, keys and requests each have a POST that adds an entry for a member and a
 * DELETE by pnum that removes it.
 */
interface ShowcaseApi {

    @GET("/v2/profilereview/")
    fun getProfileReview(): k_2<List<FormItem>>

    @GET("/account/manageprofile/")
    fun getManageProfile(): k_2<List<ManageProfileModel>>

    /**
     * Map values may be null, so fields can be sent as explicit nulls.
     */
    @PUT("/v2/account/manageprofile/")
    fun putManageProfile(@Body body: HashMap<String, Any?>): b_2

    @FormUrlEncoded
    @POST("v2/profilereview/")
    fun postProfileReview(@Field("pnum") pnum: String, @Field("reason") reason: String, @Field("note") note: String): b_2

    @DELETE("/account/favorites/{pnum}")
    fun deleteFavorite(@Path("pnum") pnum: String): b_2

    @DELETE("/account/blocks/{pnum}")
    fun deleteBlock(@Path("pnum") pnum: String): b_2

    @DELETE("/showcasekeys/{pnum}")
    fun deleteShowcaseKey(@Path("pnum") pnum: String): b_2

    @DELETE("/showcaserequests/{pnum}")
    fun deleteShowcaseRequest(@Path("pnum") pnum: String): b_2

    /**
     * The limit=500 query is fixed into the path.
     */
    @FormUrlEncoded
    @POST("/account/favorites/?limit=500")
    fun postFavorite(@Field("pnum") pnum: String): b_2

    @FormUrlEncoded
    @POST("/account/blocks/")
    fun postBlock(@Field("pnum") pnum: String): b_2

    /**
     * Keys and requests are posted under /v3 but deleted and updated without a version prefix.
     */
    @FormUrlEncoded
    @POST("/v3/showcasekeys/")
    fun postShowcaseKey(@Field("to") to: String, @Field("from") from: String): b_2

    @FormUrlEncoded
    @POST("/v3/showcaserequests/")
    fun postShowcaseRequest(@Field("to") to: String, @Field("from") from: String): b_2

    @PUT("/showcaserequests/{pnum}")
    fun putShowcaseRequest(@Path("pnum") pnum: String): b_2

    /**
     * The fixed segment "all" sits where putShowcaseRequest puts a pnum.
     */
    @PUT("/showcaserequests/all")
    fun putAllShowcaseRequests(): b_2

}
