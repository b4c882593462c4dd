package app.gifts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.MessagingRepository
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.gifts.PostGiftRequest
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The conversation screen's gift sending: after a gift is bought in the gifts sheet, its note is
 * posted to the conversation partner set by the screen. Each send reports Loading, then Success or
 * Error.
 */
class ConversationViewModel(
    private val messagingRepository: MessagingRepository,
    private val profileRepository: ProfileRepository,
    dispatcher: CoroutineDispatcher,
) : BaseViewModel(dispatcher) {

    private val actions = MutableLiveData<GiftsEvent.Action>()
    private var recipientPnum: String? = null

    fun getActions(): LiveData<GiftsEvent.Action> = actions

    fun setRecipient(recipientPnum: String?) {
        this.recipientPnum = recipientPnum
    }

    fun sendMessage(message: String, giftId: String) {
        actions.value = GiftsEvent.Action.Loading()
        val request = PostGiftRequest(
            from = profileRepository.getProfile()?.pnum.orEmpty(),
            giftId = giftId,
            body = message,
            to = recipientPnum.orEmpty(),
        )
        launch {
            messagingRepository.sendGift(request)
                .onSuccess { actions.postValue(GiftsEvent.Action.Success()) }
                .onFailure { actions.postValue(GiftsEvent.Action.Error(it)) }
        }
    }
}
