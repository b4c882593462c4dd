/*
 * Drives the conversation screen with one other profile. It loads pages of messages from the
 * messaging repository, filters them with a MailFilter for the current pnum, and hands them to the
 * MailboxView, while the ProfileScreenView navigator handles profile-level screens. The view calls
 * back through the MailMessageView methods. onMessageStart fetches the collect cost; that result
 * stores the paywall flag and then fetches the current profile, whose success runs
 * loadConversation, so the flag is set before that load. All subscriptions share one
 * DisposableBag, which destroy disposes, and messageOffset is shared by the first-page load and
 * the next-page load in onMessageShown.
 */
package app.conversation;

import app.prefs.AppPreferences;

import kotlin.Lazy;

import kotlin.Unit;

import io.reactivex.Completable;

import app.rx.DisposableBag;

import org.koin.core.qualifier.QualifierKt;

import app.core.AdjustTracker;

import app.core.MailFilter;

import app.core.RatingPromptManager;

import app.inject.ServiceLocator;

import app.mail.ui.MailboxView;

import app.mail.ui.MailMessageView;

import app.mail.ui.ProfileScreenView;

import app.repository.MessagingRepository;

import app.util2.ProfileBroadcaster;

import com.norravel.ashleymadison.xgen.data.model.MessageType;
import com.norravel.ashleymadison.xgen.data.model.conversation.ConversationModel;
import com.norravel.ashleymadison.xgen.data.model.conversation.CostMessageModel;
import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage;
import com.norravel.ashleymadison.xgen.data.model.mail.MailModel;
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfilesResponse;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState;
import com.norravel.ashleymadison.xgen.data.model.translation.DatingSafetyTipGender;
import com.norravel.ashleymadison.xgen.data.model.translation.DatingSafetyTipModel;
import com.norravel.ashleymadison.xgen.data.model.translation.DatingSafetyTipTranslationResponse;
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository;
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository;

import app.callback.CompletionCallback;

import app.callback.RequestCallback;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConversationPresenter implements MailMessageView {

    /**
     * Resolved with the "shared" qualifier; checkSentMail uses it to keep a flag so the sent-mail
     * lookup runs until one lookup succeeds.
     */
    private final Lazy<AppPreferences> preferences = ServiceLocator.injectWithQualifier(AppPreferences.class, QualifierKt.named("shared"));
    private final Lazy<AdjustTracker> adjustTracker = ServiceLocator.inject(AdjustTracker.class);
    private final Lazy<MessagingRepository> mailRepository = ServiceLocator.inject(MessagingRepository.class);
    private final Lazy<TranslationsRepository> translationsRepository = ServiceLocator.inject(TranslationsRepository.class);
    private final MailboxView view;
    private final ProfileScreenView navigator;
    private final ProfileRepository profileRepository;
    private final RatingPromptManager ratingPromptManager;
    private final ProfileBroadcaster profileUpdater;
    private final DisposableBag subscriptions;
    /**
     * Replaced each time the profile fetch succeeds, so later checks such as credits and free
     * collect see fresh values.
     */
    private Profile currentProfile;
    /**
     * Replaced by showMessageProfile and changed in place by the showcase and state callbacks;
     * every request uses its current pnum.
     */
    private Profile otherProfile;
    /**
     * Stays null until updateMessageState runs; onMessageClear builds a fallback state while it is
     * null.
     */
    private ProfileState profileState;
    /**
     * Counts raw messages received so far and is used as the request offset. For example, a first
     * page of 30 sets it to 30, and a next page of 12 makes it 42.
     */
    private int messageOffset = 0;
    /**
     * Set from the cost response; while true, loadConversation makes no request.
     */
    private boolean membershipPaywallOpen = false;

    public ConversationPresenter(
            final MailboxView view,
            final ProfileScreenView navigator,
            final ProfileRepository profileRepository,
            final RatingPromptManager ratingPromptManager,
            final ProfileBroadcaster profileUpdater,
            final DisposableBag subscriptions,
            final Profile currentProfile,
            final Profile otherProfile
    ) {
        this.view = view;
        this.navigator = navigator;
        this.profileRepository = profileRepository;
        this.ratingPromptManager = ratingPromptManager;
        this.profileUpdater = profileUpdater;
        this.subscriptions = subscriptions;
        this.currentProfile = currentProfile;
        this.otherProfile = otherProfile;
        // Registers this presenter so the view can call back into it.
        view.attachMessageView(this);
    }

    /**
     * Receives granted true from showMessageAt and false from removeMessageAt. When the other
     * profile already holds my private key, only the message is relabelled and no request is made.
     * Otherwise a granted answer calls fetchProfileStatus and a declined one calls
     * fetchProfileSummary. Both callbacks call onProfileSelected after the reset below.
     */
    private void handleShowcaseRequest(final boolean granted, final MailMessage message, final int position) {
        if (otherProfile.hasMyPrivateKey()) {
            // already granted - just mark request as granted
            message.setType(MessageType.SHOWCASE_REQUEST_GRANTED.getApiKey());
            view.updateMailboxItem(message, position);
            return;
        }
        navigator.resetProfileView();
        final String pnum = otherProfile.getPnum();
        Completable request = granted
            ? profileRepository.fetchProfileStatus(pnum)
            : profileRepository.fetchProfileSummary(pnum);
        subscriptions.add(request.subscribeWith(new CompletionCallback() {
            @Override
            public void onComplete() {
                navigator.onProfileSelected();
                // The answer is stored in both cases, so a decline sets the flag to false before
                // the change is broadcast.
                otherProfile.setHas_my_private_key(granted);
                profileUpdater.sendOtherProfileUpdated(otherProfile);
                // The rating prompt is allowed here only for a granted request by a female current
                // profile; onMessageRead covers male profiles.
                if (granted && currentProfile.isFemale()) {
                    ratingPromptManager.setPromptAllowed(true);
                }
                message.setType(granted ? MessageType.SHOWCASE_REQUEST_GRANTED.getApiKey() : MessageType.SHOWCASE_REQUEST_DECLINED.getApiKey());
                view.updateMailboxItem(message, position);

                // A new granted or declined message for the current pnum is built and passed to
                // removeMailboxItem.
                final MailMessage resultMessage = granted
                    ? MailMessage.newShowcaseGrantedMessage(currentProfile.getPnum())
                    : MailMessage.newShowcaseDeclinedMessage(currentProfile.getPnum());
                view.removeMailboxItem(resultMessage);
            }

            @Override
            public void onError(Throwable error) {
                navigator.onProfileSelected();
                navigator.onProfileShown();
            }
        }));
    }

    /**
     * With no messages, the tip goes into the header next to the other profile. Otherwise only
     * NORMAL, GIFT and COLLECT messages count. For example, 3 normal messages plus 4 of other
     * types count as 3, which is at most 5, so the tip is shown through showMailboxError; 6 or
     * more calls onMailboxRefresh instead.
     */
    private void presentSafetyTip(
            final List<MailMessage> messages,
            final String title,
            final String body
    ) {
        if (messages.isEmpty()) {
            view.showMailboxHeader(otherProfile, title, body);
            return;
        }
        final int realMessageCount = countVisibleMessages(messages);
        if (realMessageCount <= 5) {
            view.showMailboxError(title, body);
        } else {
            view.onMailboxRefresh();
        }
    }

    /**
     * Does nothing once the preference flag is set. It reads page 0 of SENT mail and tracks the
     * event token only when there are no threads. The flag is set after any successful read, empty
     * or not, but not on error, so a failed lookup runs again on the next deleteMessage.
     */
    private void checkSentMail() {
        if (preferences.getValue().isAdjustMessageSent()) {
            return;
        }
        subscriptions.add(mailRepository.getValue().getMails(MailModel.MailType.SENT.getApiKey(), 0).subscribeWith(new RequestCallback<MailModel>() {
            @Override
            public void onSuccess(final MailModel result) {
                if (result.threads.isEmpty()) {
                    adjustTracker.getValue().trackEventToken("sejwe5");
                }
                preferences.getValue().markAdjustMessageSent();
            }

            @Override
            public void onError(final Throwable error) {
            }
        }));
    }

    /**
     * Both translation callbacks end in presentSafetyTip, so the tip is still shown with fallback
     * texts when the request fails.
     */
    private void showSafetyTipFor(final List<MailMessage> messages) {
        if (!currentProfile.isDatingSafetyTipEnabled()) {
            return;
        }
        subscriptions.add(translationsRepository.getValue().getDatingSafetyTipTranslations(
            result -> onSafetyTipTranslated(messages, result),
            error -> onSafetyTipTranslationError(messages, error)
        ));
    }

    private Unit onSafetyTipTranslated(
            final List<MailMessage> messages,
            final DatingSafetyTipTranslationResponse result
    ) {
        // Male profiles get the male tip; every other profile gets the female tip.
        final DatingSafetyTipModel tip = currentProfile.isMale()
            ? result.getDatingSafetyTip().getMale()
            : result.getDatingSafetyTip().getFemale();
        presentSafetyTip(messages, tip.getTitle(), tip.getBody());
        return Unit.INSTANCE;
    }

    private Unit onSafetyTipTranslationError(
            final List<MailMessage> messages,
            final Throwable error
    ) {
        Logger.error(error, "Failed to fetch safety tip translations");
        // The fallback texts come from a newly built DatingSafetyTipGender instead of the
        // response.
        final DatingSafetyTipGender tipGender = new DatingSafetyTipGender();
        final DatingSafetyTipModel tip = currentProfile.isMale()
            ? tipGender.getMale()
            : tipGender.getFemale();

        presentSafetyTip(messages, tip.getTitle(), tip.getBody());
        return Unit.INSTANCE;
    }

    /**
     * Boolean.TRUE.equals treats a null paywall value as false. The flag must be stored before
     * fetchCurrentProfile, because that fetch ends in loadConversation, which reads it.
     */
    private void onCollectCostLoaded(final CostMessageModel result) {
        navigator.onProfileSelected();
        view.compareMailboxProfiles(currentProfile, otherProfile, result.getCollect());
        membershipPaywallOpen = Boolean.TRUE.equals(result.isMembershipPaywallOpenAndroid());
        fetchOtherProfiles();
        fetchCurrentProfile();
    }

    private void onCollectCostError(final Throwable error) {
        navigator.onProfileSelected();
        navigator.onProfileShown();
    }

    private Unit onOtherProfilesLoaded(final OtherProfilesResponse result) {
        // Only the first returned profile is broadcast; an empty list is ignored.
        if (!result.getProfiles().isEmpty()) {
            profileUpdater.sendOtherProfileUpdated(result.getProfiles().get(0));
        }
        return Unit.INSTANCE;
    }

    /**
     * Every successful profile fetch reloads the conversation from page one with progress shown.
     * This happens after start, after deleteMessage and in onMessageSelected.
     */
    private Unit onCurrentProfileLoaded(final Profile updatedProfile) {
        currentProfile = updatedProfile;
        profileUpdater.sendMyProfileUpdated(updatedProfile);
        loadConversation(true);
        return Unit.INSTANCE;
    }

    private Unit onProfileError(final Throwable error) {
        Logger.error(error, "getProfile error");
        view.setMailboxLoading(false);
        navigator.onProfileShown();
        return Unit.INSTANCE;
    }

    private void loadConversation(final boolean showProgress) {
        // reset pagination offset for page 1 refresh
        if (membershipPaywallOpen) {
            view.setMailboxLoading(false);
            view.onMailboxProfileSelected(otherProfile);
            return;
        }

        // Reset before the request so that onSuccess counts from zero for page one.
        messageOffset = 0;
        view.setMailboxLoading(showProgress);
        subscriptions.add(mailRepository.getValue().getConversation(otherProfile.getPnum(), messageOffset).subscribeWith(new RequestCallback<ConversationModel>() {
            @Override
            public void onSuccess(final ConversationModel result) {
                result.decodeHtmlInMessages();
                final List<MailMessage> messages = result.getMessages();
                // The offset advances by the raw page size before filtering, so messages the
                // filter hides still move the server offset.
                messageOffset += messages.size();
                final MailFilter filter = new MailFilter(currentProfile.getPnum());
                final List<MailMessage> visibleMessages = filter.filterMessages(messages);
                // Only a page of exactly 30 raw messages counts as possibly having more; 29 or
                // fewer means the end was reached.
                final boolean mayHaveMoreMessages = messages.size() == 30;
                view.showMessages(visibleMessages, mayHaveMoreMessages);
                if (currentProfile.isHiddenBool()) {
                    view.clearMailbox();
                }
                if (currentProfile.isNewFemale()) {
                    view.onMailboxStart();
                }
                view.setMailboxLoading(false);
                view.onMailboxLoading();
                if (mayHaveMoreMessages) {
                    view.showMailboxEmpty();
                }
                // With visible messages, the tip, auto-collect and collect prompt all run. With
                // none but the tip enabled, the empty list takes the header path in
                // presentSafetyTip. Otherwise only the profile is bound.
                if (!visibleMessages.isEmpty()) {
                    showSafetyTipFor(visibleMessages);
                    autoCollectIfSingle(visibleMessages);
                    showCollectPrompt(visibleMessages);
                } else if (currentProfile.isDatingSafetyTipEnabled()) {
                    showSafetyTipFor(visibleMessages);
                } else {
                    view.bindMailboxProfile(otherProfile);
                }
            }

            @Override
            public void onError(final Throwable error) {
                view.setMailboxLoading(false);
                navigator.onProfileShown();
                view.onMailboxLoading();
            }
        }));
    }

    /**
     * Opens the message only when all hold: there is exactly one visible message, it comes from
     * the other profile, it is COLLECT, it is unpaid and the current profile has a free collect.
     */
    private void autoCollectIfSingle(final List<MailMessage> messages) {
        if (messages.size() != 1) {
            return;
        }
        final MailMessage message = messages.get(0);
        if (message.messageIsFromMe(currentProfile.getPnum())) {
            return;
        }
        if (!MessageType.COLLECT.getApiKey().equals(message.getType())) {
            return;
        }
        if (message.getPaid()) {
            return;
        }
        if (!currentProfile.hasFreeCollect()) {
            return;
        }
        navigator.showProfileMessage(otherProfile, message);
    }

    /**
     * onMailboxEnd always runs first. The prompt is considered only for a billable profile whose
     * channel with the other profile is closed and who has no free collect.
     */
    private void showCollectPrompt(final List<MailMessage> messages) {
        view.onMailboxEnd();
        if (!currentProfile.isBillable()) {
            return;
        }
        if (otherProfile.isCommunicationChannelOpen()) {
            return;
        }
        if (currentProfile.hasFreeCollect()) {
            return;
        }
        final boolean hasCredits = currentProfile.hasCredits();
        final List<MailMessage> otherMessages = new ArrayList<>();
        for (final MailMessage message: messages) {
            // Objects.equals allows a null sender; such a message counts as from the other
            // profile.
            if (!Objects.equals(message.getFrom(), currentProfile.getPnum())) {
                otherMessages.add(message);
            }
        }
        final MailMessage collectMessage = MailMessage.getTheMostRecentCollectMessage(otherMessages);
        // An unpaid collect takes priority: with credits it is shown as an item, without credits
        // the profile prompt is shown. The quick-reply check is then skipped.
        if (collectMessage != null && !collectMessage.getPaid()) {
            if (hasCredits) {
                view.showMailboxItem(otherProfile, collectMessage);
            } else {
                view.showMailboxProfile(otherProfile);
            }
            return;
        }
        final MailMessage quickReplyMessage = MailMessage.getTheMostRecentQuickReplyMessage(otherMessages);
        if (quickReplyMessage != null && !hasCredits) {
            view.showMailboxProfile(otherProfile);
        }
    }

    private void fetchOtherProfiles() {
        subscriptions.add(profileRepository.fetchOtherProfilesCallback(
                otherProfile.getPnum(),
                this::onOtherProfilesLoaded,
                error -> {
                    Logger.error(error, "getOtherProfiles error");
                    return Unit.INSTANCE;
                }
        ));
    }

    private void fetchCurrentProfile() {
        // Loading is turned off later by loadConversation on success or by onProfileError on
        // failure.
        view.setMailboxLoading(true);
        subscriptions.add(profileRepository.fetchProfile(
                this::onCurrentProfileLoaded,
                this::onProfileError,
                true
        ));
    }

    /**
     * Counts only NORMAL, GIFT and COLLECT types. For example, [NORMAL, GIFT, one other type]
     * gives 2. presentSafetyTip and openMessage compare this count with 5.
     */
    public int countVisibleMessages(final List<MailMessage> messages) {
        int count = 0;
        for (final MailMessage message: messages) {
            final MessageType messageType = MessageType.typeValue(message.getType());
            if (messageType == MessageType.NORMAL || messageType == MessageType.GIFT || messageType == MessageType.COLLECT) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onMessageStart() {
        // Entry point of the load chain described above; cost success continues it, and cost
        // failure only restores the navigator.
        navigator.resetProfileView();
        subscriptions.add(mailRepository.getValue().getCostMessage(otherProfile.getPnum()).subscribe(
                this::onCollectCostLoaded,
                this::onCollectCostError
        ));
    }

    @Override
    public void onMessageClear() {
        // Before any state has arrived, a state is built for the other profile with -1.
        final ProfileState updatedState = profileState != null ? profileState : new ProfileState(otherProfile, -1);
        navigator.updateProfileState(updatedState);
    }

    @Override
    public void onMessageRead() {
        navigator.bindProfile(otherProfile);
        if (currentProfile.isMale()) {
            ratingPromptManager.setPromptAllowed(true);
        }
    }

    @Override
    public void destroy() {
        subscriptions.dispose();
    }

    @Override
    public void updateMessageState(final ProfileState profileState, final boolean hasChanged) {
        this.profileState = profileState;
        if (hasChanged) {
            otherProfile.setFavorite(profileState.getProfile().getFavorite());
            otherProfile.setComm_channel_open(profileState.getProfile().getComm_channel_open());
            navigator.showProfileState(profileState);
        }
    }

    /**
     * archiveMessage and flagMessage both come here. A collect cost equal to the credits still
     * counts as affordable (cost 5, credits 5 calls deleteMessage); a larger cost calls
     * showNoProfile.
     */
    void checkCollectCost(final MailMessage message) {
        navigator.resetProfileView();
        subscriptions.add(mailRepository.getValue().getCostMessage(otherProfile.getPnum()).subscribeWith(new RequestCallback<CostMessageModel>() {
            @Override
            public void onSuccess(final CostMessageModel result) {
                if (result.getCollect() <= currentProfile.getCredits()) {
                    deleteMessage(message);
                } else {
                    navigator.onProfileSelected();
                    navigator.showNoProfile();
                }
            }

            @Override
            public void onError(final Throwable error) {
                navigator.onProfileSelected();
                navigator.onProfileShown();
            }
        }));
    }

    @Override
    public void showMessageProfile(final Profile profile) {
        // Later requests and checks use the new profile's pnum.
        otherProfile = profile;
    }

    @Override
    public void showMessageAt(final MailMessage message, final int position) {
        handleShowcaseRequest(true, message, position);
    }

    @Override
    public void onMessageShown() {
        // Loads the next page from messageOffset without resetting it and appends the messages.
        // Later pages only rerun the collect prompt, with no safety tip or auto-collect.
        subscriptions.add(mailRepository.getValue().getConversation(otherProfile.getPnum(), messageOffset).subscribeWith(new RequestCallback<ConversationModel>() {
            @Override
            public void onSuccess(final ConversationModel result) {
                result.decodeHtmlInMessages();
                final List<MailMessage> messages = result.getMessages();
                messageOffset += messages.size();
                final MailFilter filter = new MailFilter(currentProfile.getPnum());
                final List<MailMessage> visibleMessages = filter.filterMessages(messages);
                final boolean mayHaveMoreMessages = messages.size() == 30;
                view.appendMessages(visibleMessages, mayHaveMoreMessages);
                if (!visibleMessages.isEmpty()) {
                    showCollectPrompt(visibleMessages);
                }
            }

            @Override
            public void onError(final Throwable error) {
                view.setMailboxLoading(false);
                navigator.onProfileShown();
                view.onMailboxLoading();
            }
        }));
    }

    @Override
    public void removeMessageAt(final MailMessage message, final int position) {
        handleShowcaseRequest(false, message, position);
    }

    @Override
    public void deleteMessage(final MailMessage message) {
        // The sent-mail check runs before the request. After a successful request,
        // fetchCurrentProfile refreshes credits and reloads the conversation.
        checkSentMail();
        subscriptions.add(mailRepository.getValue().getMessageBody(message.getId()).subscribeWith(new RequestCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                navigator.onProfileSelected();
                fetchCurrentProfile();
            }

            @Override
            public void onError(final Throwable error) {
                navigator.onProfileSelected();
                navigator.onProfileShown();
            }
        }));
    }

    @Override
    public void archiveMessage(final MailMessage message) {
        checkCollectCost(message);
    }

    @Override
    public void showMessageTitle(final String pnum) {
        // A null pnum or one for a different profile is ignored; a match reloads without progress.
        if (pnum != null && pnum.equals(otherProfile.getPnum())) {
            loadConversation(false);
        }
    }

    @Override
    public void flagMessage(final MailMessage message) {
        checkCollectCost(message);
    }

    @Override
    public void onMessageEnd() {
        navigator.showNoProfile();
    }

    @Override
    public void onMessageRefresh() {
        navigator.showNoProfile();
    }

    @Override
    public void openMessage(final MailMessage message) {
        // After removal, the tip refresh uses the same above-5 threshold as presentSafetyTip,
        // counted on the messages the view still holds.
        view.removeMailboxItem(message);
        view.onMailboxEnd();
        if (currentProfile.isDatingSafetyTipEnabled() && countVisibleMessages(view.getMessages()) > 5) {
            view.onMailboxRefresh();
        }
    }

    @Override
    public void onMessageBack() {
        loadConversation(true);
    }

    @Override
    public void onMessageSelected() {
        fetchCurrentProfile();
    }
}
