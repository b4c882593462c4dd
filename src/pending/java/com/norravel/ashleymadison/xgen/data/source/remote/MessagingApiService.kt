/*
 * Declares the Retrofit calls for mailboxes, conversation threads, sending and collecting
 * messages, and message pricing. The listing calls take offset and limit as query parameters,
 * while the send and collect calls are form-encoded and return their reply as a String. Every pnum
 * or type path value is declared nullable, yet Retrofit rejects null path values when it builds
 * the request.
 */
package com.norravel.ashleymadison.xgen.data.source.remote

import com.norravel.ashleymadison.xgen.data.model.conversation.ConversationModel
import com.norravel.ashleymadison.xgen.data.model.conversation.CostMessageModel
import com.norravel.ashleymadison.xgen.data.model.conversation.MessageCostModel
import com.norravel.ashleymadison.xgen.data.model.mail.MailModel
import com.norravel.ashleymadison.xgen.ui.viewprofile.model.SendMsgEncourageDescription

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import unnamed.nc0
import unnamed.qz5

interface MessagingApiService {

    /**
     * The type value replaces only the {type} segment and type=full stays fixed, e.g. x, 0 and 25
     * give /v2/account/mailbox/x?type=full&offset=0&limit=25.
     */
    @GET("/v2/account/mailbox/{type}?type=full")
    fun getMails(
            @Path("type") type: String?,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int): qz5<MailModel>


    @GET("/account/mail/showcase/{type}")
    fun getShowcaseMails(@Path("type") type: String?, @Query("offset") offset: Int,
            @Query("limit") limit: Int): qz5<MailModel>

    /**
     * Pages through one thread with the same offset/limit pair as the mailbox listings.
     */
    @GET("/account/mail/messages/{pnum}")
    fun getMessages(@Path("pnum") pnum: String?, @Query("offset") offset: Int,
            @Query("limit") limit: Int): qz5<ConversationModel>

    @DELETE("/messages/thread/{pnum}")
    fun deleteMessage(@Path("pnum") pnum: String?): nc0

    @GET("/v3/features/message/{pnum}/{type}")
    fun getMessageEncourageDescription(@Path("pnum") pnum: String?,
            @Path("type") type: String?): qz5<SendMsgEncourageDescription>?

    @FormUrlEncoded
    @POST("/messages/")
    fun postMessage(@Field("to") to: String?, @Field("from") from: String?,
            @Field("body") body: String?,
            @Field("priority") priority: Boolean?): qz5<String>

    @GET("/account/mail/messageCost/{pnum}")
    fun getMessageCost(@Path("pnum") pnum: String?): qz5<MessageCostModel>

    /**
     * The query naming collect, initial and priority is fixed, so every call requests those three
     * names.
     */
    @GET("/v3/features/message/cost/{pnum}?query=collect,initial,priority")
    fun getSpecialMessagesCost(@Path("pnum") pnum: String?): qz5<CostMessageModel>

    @FormUrlEncoded
    @POST("/messages/{messageId}")
    fun postCollectMessage(@Path("messageId") messageId: String?, @Field("messageId") messageIdField: String?, @Field("collect") collect: Boolean?): qz5<String>
}
