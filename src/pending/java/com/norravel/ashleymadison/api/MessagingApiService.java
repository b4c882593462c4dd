/*
 * Declares Retrofit endpoints for mail: paged mailbox and showcase listings, per-profile message
 * threads, sending a message, collecting a message, checking a message's cost and deleting a
 * thread. Every call except the delete emits a single result; the delete only completes.
 */
package com.norravel.ashleymadison.api;

import com.norravel.ashleymadison.models.ConversationModel;
import com.norravel.ashleymadison.xgen.data.model.mail.MailModel;
import com.norravel.ashleymadison.models.MessageCostModel;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.RxCompletable;
import unnamed.RxSingle;

/**
 * Authenticated API service methods
 */
public interface MessagingApiService {

    /**
     * offset and limit are appended after the fixed type=full query. For example, offset 40 and
     * limit 20 give ?type=full&offset=40&limit=20.
     */
    @GET("/v2/account/mailbox/{type}?type=full")
    RxSingle<MailModel> getMails(@Path("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/account/mail/showcase/{type}")
    RxSingle<MailModel> getShowcaseMails(@Path("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    @DELETE("/messages/thread/{pnum}")
    RxCompletable deleteMessage(@Path("pnum") String pnum);

    @GET("/account/mail/messages/{pnum}")
    RxSingle<ConversationModel> getMessages(@Path("pnum") String pnum, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * All four values travel as form fields. Because priority is a Boolean, a null value leaves it
     * out of the form.
     */
    @FormUrlEncoded
    @POST("/messages/")
    RxSingle<String> postMessage(@Field("to") String to, @Field("from") String from, @Field("body") String body, @Field("priority") Boolean priority);

    /**
     * The message id is passed twice, once as the path segment and once as a form field, and the
     * caller supplies both.
     */
    @FormUrlEncoded
    @POST("/messages/{messageId}")
    RxSingle<String> postCollectMessage(@Path("messageId") String messageId, @Field("messageId") String messageId1, @Field("collect") Boolean collect);

    @GET("/account/mail/messageCost/{pnum}")
    RxSingle<MessageCostModel> getMessageCost(@Path("pnum") String pnum);

}
