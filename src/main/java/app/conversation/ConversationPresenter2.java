/*
 * Runs a conversation screen with another profile. It works out what the next message costs, then
 * either sends it at once, checks its status first, or offers a priority prompt; it also requests,
 * grants or withdraws private showcase access. The constructor registers it with the paywall view,
 * which then calls it back through ProfileDetailView. onDetailStart picks the billable or
 * non-billable state and then starts the translation, menu, report and other-profile loads.
 * myProfile, otherProfile, priorityMode, hasCollectMessage and the costs are shared mutable state:
 * loadMessageCost rewrites them after each load or send, and showDetailLoading reads them to
 * render the offer. Requests added to the disposable bag are cancelled by destroy.
 */
package app.conversation;

import app.prefs.AppPreferences;
import app.repository.KeyExchangeRepository;
import app.repository.MessagingRepository;
import app.profile.model.MessageFeatures;
import app.profile.model.QueuePriority;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import app.analytics.AnalyticsManager;

import app.auth.ApiException;
import app.core.AdjustTracker;
import app.core.RatingPromptManager;
import app.util2.ProfileBroadcaster;
import app.mail.ui.PaywallView;
import app.mail.ui.ProfileDetailView;
import app.mail.ui.ProfileScreenView;

import com.norravel.ashleymadison.xgen.data.model.conversation.CostMessageModel;
import com.norravel.ashleymadison.xgen.data.model.conversation.MessageCostModel;
import com.norravel.ashleymadison.xgen.data.model.conversation.PostMessageResponse;
import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription;
import com.norravel.ashleymadison.xgen.data.model.cre.CreNotification;
import com.norravel.ashleymadison.xgen.data.model.mail.MailMessage;
import com.norravel.ashleymadison.xgen.data.model.mail.MailModel;
import com.norravel.ashleymadison.xgen.data.model.menu.MenuTranslation;
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallError;
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType;
import com.norravel.ashleymadison.xgen.data.model.profile.OtherProfilesResponse;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState;
import com.norravel.ashleymadison.xgen.data.model.translation.CollectMessageTranslation;
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse;
import com.norravel.ashleymadison.xgen.data.model.translation.ReportBlockedProfileTranslation;
import com.norravel.ashleymadison.xgen.data.model.translation.ReportTranslation;
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository;
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository;

import app.callback.CompletionCallback;
import app.callback.RequestCallback;

import app.util.TypedPair;

import logging.Logger;

import app.rx.DisposableBag;

public class ConversationPresenter2 implements ProfileDetailView {
    /**
     * Both stores are resolved lazily on the first getValue(). The "shared" store holds the
     * once-only sent-mail tracking flag, and the "temp" store holds the priority prompt flag.
     */
    private final Lazy<AppPreferences> sharedStore = KoinJavaComponent.inject(AppPreferences.class, QualifierKt.named("shared"));
    private final Lazy<AppPreferences> tempStore = KoinJavaComponent.inject(AppPreferences.class, QualifierKt.named("temp"));
    private final Lazy<MessagingRepository> messagingRepository = KoinJavaComponent.inject(MessagingRepository.class);
    private final Lazy<AdjustTracker> adjustTracker = KoinJavaComponent.inject(AdjustTracker.class);
    private final ProfileScreenView view;
    private final ProfileRepository profileRepository;
    private final KeyExchangeRepository keyExchangeRepository;
    private final TranslationsRepository translationsRepository;
    private final RatingPromptManager ratingPromptManager;
    private final ProfileBroadcaster profileBroadcaster;
    private final AnalyticsManager analyticsManager;
    private final DisposableBag disposables;
    private final PaywallView navigator;
    /**
     * Replaced by onProfileLoaded and bindDetailProfile, so later cost and send decisions read the
     * newest own profile.
     */
    private Profile myProfile;
    private Profile otherProfile;
    /**
     * Stays null until updateDetailState first runs, which is why markChannelOpen checks it before
     * syncing.
     */
    private ProfileState profileState;
    /**
     * Starts as a default instance, so showDetailLoading and getCollectMessage have an object to
     * read before the translation load finishes.
     */
    private CollectMessageTranslation collectMessageTranslation = new CollectMessageTranslation();
    /**
     * Starts as the normal cost from the model passed in. Each successful cost load then
     * overwrites it with 0 for an open channel or the initial cost otherwise.
     */
    private int messageCost;
    private int priorityCost;
    /**
     * Stays null until the menu translation arrives; getCreNotification returns it as it is.
     */
    private CreNotification minimenu;
    private final boolean refreshOnStart;
    private boolean hasCollectMessage;
    /**
     * Set in several places: setBillableState, loadMessageCost when free replies are enabled,
     * setDetailVisible, and setNonBillableState, which sets it to false. sendMessage and
     * checkMessageStatus read it at call time.
     */
    private boolean priorityMode;
    private int initialCost;

    public ConversationPresenter2(PaywallView navigator, ProfileScreenView view, ProfileRepository profileRepository, KeyExchangeRepository keyExchangeRepository, TranslationsRepository translationsRepository, RatingPromptManager ratingPromptManager, ProfileBroadcaster profileBroadcaster, AnalyticsManager analyticsManager, DisposableBag disposables, MessageCostModel messageCostModel, Profile myProfile, Profile otherProfile, boolean refreshOnStart) {
        this.navigator = navigator;
        this.view = view;
        this.profileRepository = profileRepository;
        this.keyExchangeRepository = keyExchangeRepository;
        this.translationsRepository = translationsRepository;
        this.ratingPromptManager = ratingPromptManager;
        this.profileBroadcaster = profileBroadcaster;
        this.analyticsManager = analyticsManager;
        this.disposables = disposables;
        this.myProfile = myProfile;
        this.otherProfile = otherProfile;
        this.messageCost = messageCostModel.getNormalMessageCost();
        this.refreshOnStart = refreshOnStart;
        // Every field is assigned before this call, because the navigator may call back into this
        // object as soon as it is attached.
        navigator.attachDetailView(this);
    }

    /**
     * Replaces the own profile and broadcasts it. The profile error is shown only when the
     * key-exchange notice is off and the profile has private photos. Returns Unit because it is
     * passed as a Kotlin callback.
     */
    private Unit onProfileLoaded(Profile profile) {
        myProfile = profile;
        profileBroadcaster.sendMyProfileUpdated(myProfile);
        if (!keyExchangeRepository.isNotifyKeyExchange() && myProfile.hasPrivatePhotos()) {
            view.showProfileError();
        }

        return Unit.INSTANCE;
    }

    private void handlePaywallError(Throwable error, PaywallType type) {
        // The unchecked cast holds because the only caller, handleMessageError, reaches here after
        // an instanceof ApiException check with status 402.
        PaywallError paywallError = PaywallError.fromRetrofitException((ApiException) error);
        if (paywallError == null || paywallError.getErrorCode() == null) {
            view.onProfileShown();
            return;
        }

        // This one error code goes straight to the profile paywall without translations. Any other
        // code loads the paywall translations and binds them together with the PaywallType that
        // caused the error.
        if (paywallError.getErrorCode().equalsIgnoreCase("leg4021")) {
            navigator.showPaywallProfile(otherProfile);
            return;
        }

        disposables.add(
                translationsRepository.getPaywallTranslations(
                        response -> onPaywallTranslationLoaded(type, response),
                        error2 -> onPaywallError(error2)
                )
        );
    }

    /**
     * Dispatches on the HTTP status. 402 goes to the paywall handling, and 429 shows the paywall
     * error for guests but dismisses the paywall for everyone else. Any other status, and any
     * error that is not an ApiException, only triggers onProfileShown.
     */
    private void handleMessageError(Throwable error, PaywallType type) {
        if (error instanceof ApiException) {
            int errorCode = ((ApiException) error).response().code();
            switch (errorCode) {
                case 402:
                    handlePaywallError(error, type);
                    break;
                case 429:
                    if (myProfile.isGuestUser()) {
                        navigator.showPaywallError();
                    } else {
                        navigator.dismissPaywall();
                    }
                    break;
                default:
                    view.onProfileShown();
                    break;
            }
        } else {
            view.onProfileShown();
        }
    }

    /**
     * Updates the local profile, broadcasts both the profile and the conversation change, and
     * patches the cached profileState copy as well. Without that patch, a later showProfileState
     * would still show the channel as closed.
     */
    private void markChannelOpen() {
        otherProfile.setComm_channel_open(Boolean.TRUE);
        profileBroadcaster.sendOtherProfileUpdated(otherProfile);
        profileBroadcaster.sendConversationUpdated();
        if (profileState != null) {
            profileState.getProfile().setComm_channel_open(Boolean.TRUE);
            view.showProfileState(profileState);
        }
    }

    private void sendMessage(final String message) {
        // The sent-mail tracking check runs on its own and does not hold up the post.
        loadSentMail();
        disposables.add(messagingRepository.getValue().postMessage(
                otherProfile.getPnum(),
                myProfile.getPnum(),
                message,
                priorityMode
        ).subscribeWith(new RequestCallback<PostMessageResponse>() {
            // The first successful message on a closed channel opens the channel instead of
            // broadcasting the message. Later messages are broadcast as a locally built normal
            // message. The cost is reloaded either way, because an open channel makes messageCost
            // 0.
            public void onSuccess(PostMessageResponse response) {
                navigator.refreshPaywall();
                if (!otherProfile.isCommunicationChannelOpen()) {
                    markChannelOpen();
                } else {
                    MailMessage normalMessage = MailMessage.newNormalMessage(myProfile.getPnum(), message);
                    profileBroadcaster.sendMessageSent(normalMessage.toJson());
                }

                loadMessageCost();
            }

            public void onError(Throwable error) {
                // Only an API error with a response and status 402 reports failure. An API error
                // with no response, or with another status, and any other error, all fall through
                // to onProfileShown.
                if (error instanceof ApiException) {
                    ApiException apiException = (ApiException) error;
                    if (apiException.response() != null) {
                        if (apiException.response().code() == 402) {
                            view.onProfileFailed();
                            return;
                        }
                    }

                    view.onProfileShown();
                    return;
                }

                view.onProfileShown();
            }
        }));
    }

    /**
     * Access is granted when either side has a private showcase.
     */
    private boolean hasShowcaseAccess() {
        return myProfile.hasPrivateShowcase() || otherProfile.hasPrivateShowcase();
    }

    // The prompt is offered at most once; the stored flag keeps the first decision.
    private boolean shouldShowPriorityPrompt() {
        if (tempStore.getValue().getBoolean("evmeVoShown", false)) {
            return false;
        }
        // The stored flag only short-circuits once true has been written. While false is stored,
        // the check runs again on every send. For example, with the channel open and free replies
        // enabled, this returns true and stores true, and every later call returns false.
        boolean showPrompt = otherProfile.isCommunicationChannelOpen() && myProfile.isReplyToMessageFreeEnabled();
        tempStore.getValue().putBoolean("evmeVoShown", showPrompt);
        return showPrompt;
    }

    private void checkMessageStatus(String message) {
        view.resetProfileView();
        // The queue type sent to the status check follows the current mode: PRIORITY when priority
        // mode is on, INITIAL otherwise.
        QueuePriority queuePriorityMode = priorityMode ? QueuePriority.PRIORITY : QueuePriority.INITIAL;
        disposables.add(messagingRepository.getValue().getMessage(
                otherProfile.getPnum(), queuePriorityMode.getType()).subscribeWith(
                new RequestCallback<MessageFeatures>() {
                    public void onSuccess(MessageFeatures statusResponse) {
                        view.onProfileSelected();
                        // An allowed status with a card shows that card instead of sending, so the
                        // message waits on the card's flow. Any other status, including a null
                        // allowed flag, sends immediately.
                        if (Boolean.TRUE.equals(statusResponse.isAllowed()) && statusResponse.getCard() != null) {
                            view.showProfileCard(statusResponse);
                        } else {
                            sendMessage(message);
                        }

                    }

                    // On error the view is cleared and the message is not sent.
                    public void onError(Throwable th) {
                        view.onProfileSelected();
                        view.clearProfile();
                    }
                }));
    }

    /**
     * Three mutually exclusive navigator states are checked in order. Priority mode wins even when
     * a collect message exists, then the collect message, then the default start state.
     */
    private void updateCollectMessageView() {
        if (priorityMode) {
            navigator.onPaywallBack();
            navigator.resetPaywall();
        } else if (hasCollectMessage) {
            navigator.onPaywallClose();
            navigator.onPaywallNext();
        } else {
            navigator.onPaywallEnd();
            navigator.onPaywallStart();
        }
    }

    /**
     * Example: with the channel closed, initial 5 and priority 10, messageCost becomes 5; if free
     * replies are enabled, priorityMode becomes true and the step shows 10. With the channel open,
     * messageCost is 0 and priorityMode becomes false when free replies are enabled. When free
     * replies are disabled, priorityMode is left as it was.
     */
    private void loadMessageCost() {
        view.resetProfileView();
        disposables.add(messagingRepository.getValue().getCostMessage(otherProfile.getPnum()).subscribeWith(
                new RequestCallback<CostMessageModel>() {
                    public void onSuccess(CostMessageModel costMessageModel) {
                        priorityCost = costMessageModel.getPriority();
                        initialCost = costMessageModel.getInitial();
                        messageCost = otherProfile.isCommunicationChannelOpen()? 0 : initialCost;
                        if (myProfile.isReplyToMessageFreeEnabled()) {
                            priorityMode = !otherProfile.isCommunicationChannelOpen();
                            // The loading flag passed here is the channel-open state.
                            navigator.setPaywallLoading(otherProfile.isCommunicationChannelOpen());
                            if (!otherProfile.isCommunicationChannelOpen()) {
                                navigator.showPaywallStep(priorityCost);
                            } else {
                                updateCollectMessageView();
                            }
                        }
                        view.onProfileSelected();
                    }

                    public void onError(Throwable th) {
                        view.onProfileSelected();
                        view.onProfileShown();
                        Logger.error(th, "getMessageCost#onFailure");
                    }
                }));
    }

    /**
     * Skipped once the shared flag is set. Otherwise it fetches the first page of sent mail and
     * tracks the event only when the list is empty. The flag is set after any successful response,
     * and errors are ignored, so a failed fetch is retried on the next send.
     */
    private void loadSentMail() {
        if (sharedStore.getValue().isAdjustMessageSent()) {
            return;
        }
        disposables.add(messagingRepository.getValue().getMails(
                MailModel.MailType.SENT.getApiKey(),
                0).subscribeWith(
                new RequestCallback<MailModel>() {
                    public void onError(Throwable th) {
                    }

                    public void onSuccess(MailModel mailModel) {
                        if (mailModel.threads.isEmpty()) {
                            adjustTracker.getValue().trackEventToken("sejwe5");
                        }
                        sharedStore.getValue().markAdjustMessageSent();
                    }
                }));
    }

    private void loadTranslations() {
        translationsRepository.getCollectMessageTranslations(
                translation -> onTranslationLoaded(translation),
                error -> onTranslationLoadError(error)
        );
    }

    /**
     * Only the first returned profile is checked; its blocked-by-other-user flag is handed to the
     * navigator. An empty list changes nothing.
     */
    private void loadOtherProfiles(String pnum) {
        disposables.add(profileRepository.fetchOtherProfilesCallback(
                pnum,
                response -> onOtherProfilesLoaded(response),
                error -> {
                    Logger.error(error, "getOtherProfiles error");
                    return Unit.INSTANCE;
                }
        ));
    }

    private void loadReportTranslation() {
        disposables.add(translationsRepository.getReportProfileTranslations(
                translation -> onReportTranslationLoaded(translation),
                error -> onReportTranslationError(error)
        ));
    }

    private void loadMenu() {
        profileRepository.fetchMenuTranslation(
                menuTranslation -> onMenuLoaded(menuTranslation),
                error -> Unit.INSTANCE
        );
    }

    /**
     * priorityMode starts from the key-exchange flag, but loadMessageCost can override it when
     * free replies are enabled.
     */
    private void setBillableState() {
        navigator.setPaywallLoading(true);
        priorityMode = keyExchangeRepository.isNotifyPriorityMail();
        hasCollectMessage = otherProfile.hasCollectMessage();
        loadMessageCost();
    }

    /**
     * No cost is loaded in this state, so messageCost keeps its constructor value and priorityCost
     * keeps its default of 0.
     */
    private void setNonBillableState() {
        navigator.setPaywallLoading(false);
        navigator.onPaywallStart();
        priorityMode = false;
    }

    /**
     * A direct send needs an open channel with priority mode off.
     */
    private boolean isFreeReplyAllowed() {
        return otherProfile.isCommunicationChannelOpen() && !priorityMode;
    }

    private Unit onTranslationLoaded(CollectMessageTranslation translation) {
        collectMessageTranslation = translation;
        updateCollectMessageView();
        return Unit.INSTANCE;
    }

    private Unit onTranslationLoadError(Throwable error) {
        view.onProfileShown();
        return Unit.INSTANCE;
    }

    private Unit onOtherProfilesLoaded(OtherProfilesResponse response) {
        if (!response.getProfiles().isEmpty()) {
            Profile profile = response.getProfiles().get(0);
            navigator.onPaywallResult(profile.isBlockedByOtherUser());
        }

        return Unit.INSTANCE;
    }

    private Unit onReportTranslationLoaded(ReportTranslation translation) {
        navigator.showPaywallMessage(translation.getReportProfile());
        return Unit.INSTANCE;
    }

    private Unit onReportTranslationError(Throwable error) {
        // If the load fails, the report text comes from a default translation object, so the
        // message is still shown.
        navigator.showPaywallMessage(new ReportBlockedProfileTranslation().getReportTranslation().getReportProfile());
        return Unit.INSTANCE;
    }

    private Unit onCreDescriptionLoaded(CreDescription description) {
        // When modal info exists, the description is shown and the request is left to the view.
        // Otherwise the showcase request starts straight away.
        if (description.isModalInfoAvailable()) {
            view.showCreDescription(description);
        } else {
            requestShowcase();
        }

        return Unit.INSTANCE;
    }

    private Unit onMenuLoaded(MenuTranslation menuTranslation) {
        this.minimenu = menuTranslation.getMinimenu();
        return Unit.INSTANCE;
    }

    private Unit onPaywallTranslationLoaded(PaywallType type, PaywallTranslationResponse paywallTranslationResponse) {
        navigator.bindPaywallTranslations(new TypedPair<>(type, paywallTranslationResponse));
        return Unit.INSTANCE;
    }

    private Unit onPaywallError(Throwable error) {
        view.onProfileShown();
        return Unit.INSTANCE;
    }

    @Override // app.mail.ui.ProfileDetailView
    public String getDetailTitle() {
        return otherProfile.getPnum();
    }

    @Override // app.mail.ui.ProfileDetailView
    public void showDetailLoading() {
        // Renders a snapshot of the current state. Before the cost and translation loads finish,
        // it sees the constructor's cost, a priority cost of 0 and the default translation.
        navigator.showPaywallOffer(messageCost, priorityCost, priorityMode, hasShowcaseAccess(), hasCollectMessage, collectMessageTranslation.getCollectMessage(), collectMessageTranslation.getPriorityMessageType());
    }

    @Override // app.mail.ui.ProfileDetailView
    public void hideDetailLoading() {
        // Follows the same channel handling as a successful send, then refreshes the cost.
        if (!otherProfile.isCommunicationChannelOpen()) {
            markChannelOpen();
        } else {
            profileBroadcaster.sendConversationUpdated();
        }
        loadMessageCost();
    }

    @Override // app.mail.ui.ProfileDetailView
    public void showDetailEmpty() {
        navigator.onPaywallShown();
    }

    @Override // app.mail.ui.ProfileDetailView
    public CollectMessageTranslation getCollectMessage() {
        return collectMessageTranslation;
    }

    @Override // app.mail.ui.ProfileDetailView
    public void onDetailStart() {
        // Sets the flags and the billing state before the background loads start, so cost handling
        // has begun before the translations arrive. The translation callback also calls
        // updateCollectMessageView, so the view is set again with whatever the state is at that
        // moment.
        navigator.setPaywallFlag(!myProfile.isHiddenBool() && !myProfile.isNewFemale());
        navigator.setPaywallEnabled(hasShowcaseAccess());

        if (!myProfile.isBillable()) {
            setNonBillableState();
        } else {
            setBillableState();
        }

        if (refreshOnStart) {
            view.onProfileRefresh();
        }

        loadTranslations();
        loadMenu();
        loadReportTranslation();
        loadOtherProfiles(otherProfile.getPnum());
    }

    @Override // app.mail.ui.ProfileDetailView
    public void onDetailStop() {
        view.showProfileTitle(otherProfile.getPnum());
    }

    @Override // app.mail.ui.ProfileDetailView
    public void onDetailResume() {
        view.bindProfile(otherProfile);
        if (myProfile.isMale()) {
            ratingPromptManager.setPromptAllowed(true);
        }

    }

    @Override // app.mail.ui.ProfileDetailView
    public void destroy() {
        disposables.dispose();
    }

    @Override // app.mail.ui.ProfileDetailView
    public void updateDetailState(ProfileState profileState, boolean hasChanged) {
        // The state is always cached. Favorite and channel flags are copied into otherProfile, and
        // the view is redrawn, only when hasChanged is true.
        this.profileState = profileState;
        if (hasChanged) {
            otherProfile.setFavorite(profileState.getProfile().getFavorite());
            otherProfile.setComm_channel_open(profileState.getProfile().getComm_channel_open());
            view.showProfileState(profileState);
        }

    }

    @Override // app.mail.ui.ProfileDetailView
    public void showDetailProfile(Profile profile) {
        // Replacing the other profile makes the old costs stale, so they are reloaded.
        otherProfile = profile;
        loadMessageCost();
    }

    @Override // app.mail.ui.ProfileDetailView
    public void bindDetailProfile(Profile profile) {
        myProfile = profile;
        navigator.setPaywallFlag(!profile.isHiddenBool() && !profile.isNewFemale());
    }

    @Override // app.mail.ui.ProfileDetailView
    public CreNotification getCreNotification() {
        return minimenu;
    }


    @Override // app.mail.ui.ProfileDetailView
    public void onDetailRefresh() {
        view.onProfileRefresh();
    }

    public void loadCreDescription(String pnum) {
        // A null argument falls back to the current other profile's identifier.
        if (pnum == null) {
            pnum = otherProfile.getPnum();
        }

        profileRepository.fetchCreDescription(
                pnum,
                creDescription -> onCreDescriptionLoaded(creDescription),
                error -> Unit.INSTANCE
        );
    }

    @Override // app.mail.ui.ProfileDetailView
    public void showDetailMessage(String eventKey, String secondEventKey) {
        analyticsManager.trackEvent(eventKey);
        // The second event is optional and is tracked with a null extra argument.
        if (secondEventKey != null) {
            analyticsManager.trackEvent(secondEventKey, null);
        }

    }

    @Override // app.mail.ui.ProfileDetailView
    public void onDetailClose() {
        // When the alerts request completes, the other profile is marked as no longer holding our
        // private key, and a showcase-revoked message is broadcast. Errors only trigger
        // onProfileShown.
        disposables.add(
                profileRepository.fetchProfileAlerts(otherProfile.getPnum()).subscribeWith(
                        new CompletionCallback() {
                            @Override // app.callback.CompletionCallback
                            public void onComplete() {
                                otherProfile.setHas_my_private_key(Boolean.FALSE);
                                profileBroadcaster.sendOtherProfileUpdated(otherProfile);
                                MailMessage showcaseRevokedMessage = MailMessage.newShowcaseRevokedMessage(myProfile.getPnum());
                                profileBroadcaster.sendMessageSent(showcaseRevokedMessage.toJson());
                            }

                            @Override // app.callback.CompletionCallback
                            public void onError(Throwable th) {
                                view.onProfileShown();
                            }
                        }));
    }

    @Override // app.mail.ui.ProfileDetailView
    public void showDetailTitle(String message) {
        // Decides in order: the priority prompt shows a badge with the priority cost and sends
        // nothing; a free reply sends directly; otherwise the status is checked first.
        // shouldShowPriorityPrompt writes its flag, so it must stay first to be evaluated on every
        // call.
        if (shouldShowPriorityPrompt()) {
            view.showProfileBadge(message, priorityCost);
        } else if (isFreeReplyAllowed()) {
            sendMessage(message);
        } else {
            checkMessageStatus(message);
        }
    }

    @Override // app.mail.ui.ProfileDetailView
    public void requestShowcase() {
        // On success the key is recorded as requested for this profile and a request message is
        // broadcast. Errors go through handleMessageError with the request-key paywall type, so a
        // 402 binds that type.
        disposables.add(profileRepository.requestPrivateKey(otherProfile.getPnum(), myProfile.getPnum()).subscribeWith(
                new CompletionCallback() {
                    @Override // app.callback.CompletionCallback
                    public void onComplete() {
                        keyExchangeRepository.setKeyRequested(otherProfile.getPnum(), true);
                        MailMessage showcaseRequestMessage = MailMessage.newShowcaseRequestMessage(myProfile.getPnum());
                        profileBroadcaster.sendMessageSent(showcaseRequestMessage.toJson());
                    }

                    @Override // app.callback.CompletionCallback
                    public void onError(Throwable th) {
                        handleMessageError(th, PaywallType.PAYWALL_REQUEST_KEY);
                    }
                }));
    }

    @Override // app.mail.ui.ProfileDetailView
    public void onDetailBack() {
        view.showNoProfile();
    }

    @Override // app.mail.ui.ProfileDetailView
    public void onDetailNext() {
        view.onProfileSaved();
    }

    @Override // app.mail.ui.ProfileDetailView
    public void onDetailSelected() {
        // On success the other profile is marked as holding our key, the change is broadcast and a
        // granted message is sent. Errors use the send-key paywall type.
        disposables.add(profileRepository.grantPrivateKey(otherProfile.getPnum(), myProfile.getPnum()).subscribeWith(
                new CompletionCallback() {
                    @Override // app.callback.CompletionCallback
                    public void onComplete() {
                        otherProfile.setHas_my_private_key(Boolean.TRUE);
                        profileBroadcaster.sendOtherProfileUpdated(otherProfile);
                        MailMessage showcaseGrantedMessage = MailMessage.newShowcaseGrantedMessage(myProfile.getPnum());
                        profileBroadcaster.sendMessageSent(showcaseGrantedMessage.toJson());
                        // The rating prompt is allowed for female profiles here, and for male
                        // profiles in onDetailResume.
                        if (myProfile.isFemale()) {
                            ratingPromptManager.setPromptAllowed(true);
                        }

                    }

                    @Override // app.callback.CompletionCallback
                    public void onError(Throwable th) {
                        handleMessageError(th, PaywallType.PAYWALL_SEND_KEY);
                    }
                }));
    }

    @Override // app.mail.ui.ProfileDetailView
    public void refreshMyProfile() {
        // Success goes through onProfileLoaded; errors are only logged.
        disposables.add(profileRepository.fetchProfile(
                profile -> onProfileLoaded(profile),
                error -> {
                    Logger.error(error, "getProfile error");
                    return Unit.INSTANCE;
                },
                true
        ));
    }

    @Override // app.mail.ui.ProfileDetailView
    public void setDetailVisible(boolean priority) {
        // Sets the mode from the caller and redraws the view, but does not reload costs.
        priorityMode = priority;
        updateCollectMessageView();
    }

    @Override // app.mail.ui.ProfileDetailView
    public void onDetailShown() {
        navigator.comparePaywallProfiles(myProfile, otherProfile);
    }

    @Override // app.mail.ui.ProfileDetailView
    public boolean isDetailActive() {
        return myProfile.shouldShowGifts();
    }

    @Override // app.mail.ui.ProfileDetailView
    public void onDetailHidden() {
        view.showNoProfile();
    }

    @Override // app.mail.ui.ProfileDetailView
    public void onDetailEnd() {
        loadCreDescription(otherProfile.getPnum());
    }
}
