/*
 * Loads the conversational home screen once per view model and publishes it as state plus one-shot
 * navigation effects. On creation it opens the messenger, then fetches home cards. Any error
 * response yields Error. Success builds Content from the recent-conversations card and the
 * messenger header, and may emit a navigation effect first. The UI renders stateFlow and collects
 * effect for navigation.
 */
package io.intercom.android.sdk.m5.conversational.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope

import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse
import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.conversation.reducers.TeamPresenceReducer
import io.intercom.android.sdk.m5.conversation.reducers.reduceTopAppBarUiState
import io.intercom.android.sdk.m5.data.CommonRepository
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.HomeRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class ConversationalHomeViewModel(
    private val homeRepository: HomeRepository,
    private val commonRepository: CommonRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val config: AppConfig = Injector.get().appConfigProvider.get()
) :
    ViewModel() {

    /**
     * Starts as Loading so the UI has something to render before the fetch finishes; it moves to
     * Error or Content only afterwards.
     */
    private val _stateFlow = MutableStateFlow<ConversationalHomeState>(ConversationalHomeState.Loading)

    val stateFlow: StateFlow<ConversationalHomeState>
        get() = _stateFlow

    private val _effect = MutableSharedFlow<ConversationalHomeEffects>()

    /**
     * Shared eagerly with no replay, so an effect reaches only collectors already subscribed when
     * it is emitted; a late collector misses it.
     */
    val effect = _effect.shareIn(viewModelScope, SharingStarted.Eagerly)

    init {
        viewModelScope.launch {
            fetchHomeData()
        }
    }

    private fun fetchHomeData() {
        viewModelScope.launch(dispatcher) {
            // The messenger call is awaited before the home cards request starts, so the two run
            // one after the other and the header is ready when Content is built.
            val openMessengerCall = async {
                commonRepository.openMessenger()
            }.await()
            val homeCardResponse = homeRepository.getHomeCards()
            // All three failure types collapse into the same Error state, and the messenger result
            // goes unused.
            when (homeCardResponse) {
                is NetworkResponse.ClientError,
                is NetworkResponse.ServerError,
                is NetworkResponse.NetworkError -> _stateFlow.value = ConversationalHomeState.Error
                is NetworkResponse.Success -> {
                    // first throws NoSuchElementException if a successful response holds no
                    // recent-conversations card.
                    val recentConversationCardData = homeCardResponse.body.cards.first {
                        it is HomeCards.HomeRecentConversationData
                    } as HomeCards.HomeRecentConversationData
                    val recentConversationCardState = RecentConversationsState(
                        title = recentConversationCardData.cardTitle,
                        conversations = recentConversationCardData.conversations.map {
                            it.build()
                        }
                    )
                    val numberOfRecentConversations = recentConversationCardData.conversations.size
                    // With zero conversations this navigates to a new conversation. With one, it
                    // opens that conversation by its id. Two or more emit nothing and leave the
                    // list to the UI. Content is still set in every case, after any effect.
                    when {
                        numberOfRecentConversations == 0 -> _effect.emit(ConversationalHomeEffects.NavigateToNewConversation)
                        numberOfRecentConversations == 1 -> _effect.emit(ConversationalHomeEffects.NavigateToConversation((recentConversationCardData.conversations.first()).build().id))
                    }
                    // header is null when the messenger result or its newConversationData is null,
                    // and both reducers receive that null as is.
                    val initialConversationTopAppBarUiState = reduceTopAppBarUiState(
                        true,
                        false,
                        null,
                        openMessengerCall?.newConversationData?.header,
                        true,
                        config,
                        0
                    )

                    val teamPresenceUiState = TeamPresenceReducer.getTeamPresenceUiState(openMessengerCall?.newConversationData?.header, null, true)
                    _stateFlow.value = ConversationalHomeState.Content(
                        topAppBarUiState = initialConversationTopAppBarUiState,
                        teamPresenceUiState = teamPresenceUiState,
                        recentConversationCardState = recentConversationCardState
                    )
                }
            }
        }
    }

    companion object {

        /**
         * Builds the repositories from the Injector graph and leaves dispatcher and config at
         * their defaults; the cast ignores modelClass, so it always returns this view model.
         */
        private fun factory() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                val dataLayer = Injector.get().dataLayer
                val homeRepository = HomeRepository()
                val messengerApi = Injector.get().messengerApi
                val commonRepository = CommonRepository(messengerApi, dataLayer)
                return ConversationalHomeViewModel(
                    homeRepository, commonRepository
                ) as T
            }
        }

        /**
         * ViewModelProvider reuses an existing instance for the same owner, so the fetch in init
         * runs once per store rather than once per call.
         */
        fun create(owner: ViewModelStoreOwner) =
            ViewModelProvider(owner, factory()).get(ConversationalHomeViewModel::class.java)
    }
}
