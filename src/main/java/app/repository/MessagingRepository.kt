/*
 * Wraps message and mailbox calls of the message API as Rx Singles that subscribe on the IO
 * scheduler and emit on the Android main thread, so callers can update UI in their callbacks. The
 * caller owns each subscription. Paged calls pass a fixed page size of 30. sendGift is the only
 * suspending call; it goes through safeApiCall and reduces the outcome to a Result.
 */
package app.repository

import api.MessageApi
import app.auth.safeApiCall
import app.profile.model.MessageFeatures
import com.norravel.ashleymadison.xgen.data.model.conversation.ConversationModel
import com.norravel.ashleymadison.xgen.data.model.conversation.CostMessageModel
import com.norravel.ashleymadison.xgen.data.model.conversation.MessageCostModel
import com.norravel.ashleymadison.xgen.data.model.conversation.PostMessageResponse
import com.norravel.ashleymadison.xgen.data.model.gifts.PostGiftRequest
import com.norravel.ashleymadison.xgen.data.model.mail.MailModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessagingRepository(private val apiService: MessageApi) {
    /**
     * Returns whatever type the API's deleteMessage yields, with the same thread switching; its
     * type is inferred, not declared.
     */
    fun deleteMessage(messageId: String?) = apiService.deleteMessage(messageId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The page number is forwarded unchanged; the third argument fixes 30 items per page.
     */
    fun getMails(type: String?, page: Int): Single<MailModel> =
        apiService.getMailbox(type, page, 30)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getMessageCost(messageId: String?): Single<MessageCostModel> =
        apiService.getMessageCost(messageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The !! throws NullPointerException at call time if the API returns null instead of a Single.
     */
    fun getMessage(hashId: String?, messageId: String?): Single<MessageFeatures> =
        apiService.getMessageFeatures(hashId, messageId)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getConversation(hashId: String?, page: Int): Single<ConversationModel> =
        apiService.getConversation(hashId, page, 30)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Queries the mail showcase with the REQUESTS mail type's apiKey rather than taking a type
     * from the caller.
     */
    fun getRequestedMails(page: Int): Single<MailModel> =
        apiService.getMailShowcase(MailModel.MailType.REQUESTS.apiKey, page, 30)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getCostMessage(messageId: String?): Single<CostMessageModel> =
        apiService.getCostMessageFeatures(messageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Posts a collect request with messageId as both of its first two arguments and true as the
     * third, emitting the body as a String.
     */
    fun getMessageBody(messageId: String?): Single<String> =
        apiService.postCollectMessage(messageId, messageId, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun postMessage(
        hashId: String?,
        subject: String?,
        message: String?,
        collectionOnly: Boolean?
    ): Single<PostMessageResponse> =
        apiService.postMessage(
            hashId,
            subject,
            message,
            collectionOnly
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Any successful response maps to Result.success(true) and its contents are discarded; a
     * failure from safeApiCall is passed through unchanged.
     */
    suspend fun sendGift(body: PostGiftRequest?): Result<Boolean> {
        return safeApiCall {
            apiService.postGift(body)
        }.fold(
            onSuccess = { response -> Result.success(true) },
            onFailure = { error -> Result.failure(error) }
        )
    }
}
