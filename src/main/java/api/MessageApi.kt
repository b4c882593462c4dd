/*
 * Declares the Retrofit endpoints for mail and messaging: mailbox and showcase listings,
 * conversation threads, per-member feature and cost lookups, sending, collecting and deleting, and
 * sending gifts. Every method but postGift returns an RxJava Single or Completable, which sends
 * its request only when subscribed. postGift is a suspend function that returns the integer body
 * directly.
 */
package api

import io.reactivex.Completable
import io.reactivex.Single
import app.profile.model.MessageFeatures
import com.norravel.ashleymadison.xgen.data.model.conversation.ConversationModel
import com.norravel.ashleymadison.xgen.data.model.conversation.CostMessageModel
import com.norravel.ashleymadison.xgen.data.model.conversation.MessageCostModel
import com.norravel.ashleymadison.xgen.data.model.conversation.PostMessageResponse
import com.norravel.ashleymadison.xgen.data.model.gifts.PostGiftRequest
import com.norravel.ashleymadison.xgen.data.model.mail.MailModel
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@JvmSuppressWildcards
interface MessageApi {

    /**
     * The message id goes out twice, once in the path and once as a form field. Form encoding
     * sends the fields as application/x-www-form-urlencoded.
     */
    @FormUrlEncoded
    @POST("/messages/{messageId}")
    fun postCollectMessage(
        @Path("messageId") messageId: String?,
        @Field("messageId") messageIdField: String?,
        @Field("collect") collect: Boolean?
    ): Single<String>

    @POST("/gifts/")
    suspend fun postGift(@Body body: PostGiftRequest?): Int

    /**
     * type=full is fixed in the URL. offset and limit are added as query parameters for paging.
     */
    @GET("/v2/account/mailbox/{type}?type=full")
    fun getMailbox(
        @Path("type") type: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<MailModel>

    @GET("/account/mail/showcase/{type}")
    fun getMailShowcase(
        @Path("type") type: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<MailModel>

    @GET("/v3/features/message/{pnum}/{type}")
    fun getMessageFeatures(@Path("pnum") pnum: String?, @Path("type") type: String?): Single<MessageFeatures>

    /**
     * The fixed query string asks for the collect, initial and priority costs in a single request.
     */
    @GET("/v3/features/message/cost/{pnum}?query=collect,initial,priority")
    fun getCostMessageFeatures(@Path("pnum") pnum: String?): Single<CostMessageModel>

    @GET("/account/mail/messages/{pnum}")
    fun getConversation(@Path("pnum") pnum: String?, @Query("offset") offset: Int, @Query("limit") limit: Int): Single<ConversationModel>

    @GET("/account/mail/messageCost/{pnum}")
    fun getMessageCost(@Path("pnum") pnum: String?): Single<MessageCostModel>

    /**
     * The four values go out as a form-encoded body, and any field that is null is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("/v2/messages/")
    fun postMessage(
        @Field("to") to: String?,
        @Field("from") from: String?,
        @Field("body") body: String?,
        @Field("priority") priority: Boolean?
    ): Single<PostMessageResponse>


    /**
     * The path names a member's whole thread by pnum, not a single message id.
     */
    @DELETE("/messages/thread/{pnum}")
    fun deleteMessage(@Path("pnum") pnum: String?): Completable

}
