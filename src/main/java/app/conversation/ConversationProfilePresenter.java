package app.conversation;

import app.inject.ServiceLocator;
import app.mail.ui.ProfileActionView;
import app.mail.ui.ProfilePresenter;
import app.mail.ui.ProfileScreenView;
import app.repository.DiscoverRepository;
import app.repository.MessagingRepository;
import app.rx.DisposableBag;
import app.util2.ProfileBroadcaster;

import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState;
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository;

import kotlin.Lazy;
import kotlin.Unit;

import logging.Logger;

/**
 * Presenter behind the conversation's profile header: it fills the header with the other member
 * (name, gift prompt, photo, verification badge) and turns the header buttons and top-menu entries
 * into screen actions. It keeps the profile state that the conversation screen hands back to its
 * caller.
 */
public class ConversationProfilePresenter implements ProfilePresenter {

    private final Lazy<DiscoverRepository> favoritesRepository = ServiceLocator.inject(DiscoverRepository.class);
    private final Lazy<MessagingRepository> messagingRepository = ServiceLocator.inject(MessagingRepository.class);
    private final ProfileActionView view;
    private final ProfileScreenView navigator;
    private final ProfileBroadcaster profileBroadcaster;
    private final DisposableBag disposables;
    private final String giftLabel;
    private final ProfileRepository profileRepository;
    private Profile myProfile;
    private Profile otherProfile;
    private ProfileState profileState;

    public ConversationProfilePresenter(ProfileActionView view, ProfileScreenView navigator,
            ProfileBroadcaster profileBroadcaster, DisposableBag disposables, String giftLabel,
            Profile myProfile, Profile otherProfile, ProfileRepository profileRepository) {
        this.view = view;
        this.navigator = navigator;
        this.profileBroadcaster = profileBroadcaster;
        this.disposables = disposables;
        this.giftLabel = giftLabel;
        this.myProfile = myProfile;
        this.otherProfile = otherProfile;
        this.profileRepository = profileRepository;
        // Last, so the view only ever sees a fully built presenter.
        view.bindActionView(this);
    }

    private void bindHeader() {
        view.updateActionProfiles(myProfile, otherProfile);
        view.showActionError(otherProfile.getNickname());
        view.onActionSelected(giftLabel);
        view.showActionMessage(otherProfile.getNickname());
        view.showActionBadge(otherProfile.getFeaturedPhotoUrl(),
                otherProfile.getPlaceholderAvatarPrimeIncludedResId());
        // A hidden or new female member offers no menu actions.
        view.setActionEnabled(otherProfile.isHiddenBool() || otherProfile.isNewFemale());
    }

    /** The state handed back to the caller; before one is set, the other profile at no position. */
    private ProfileState currentState() {
        return profileState != null ? profileState : new ProfileState(otherProfile, -1);
    }

    @Override
    public void start() {
        bindHeader();
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    /** Back: close the conversation and hand the (possibly changed) profile state back. */
    @Override
    public void onFirstButtonTapped() {
        navigator.applyProfileState(currentState());
    }

    /** The photo opens the member's profile. */
    @Override
    public void onSecondButtonTapped() {
        navigator.updateProfileState(currentState());
    }

    /** The menu button opens the top menu. */
    @Override
    public void onThirdButtonTapped() {
        view.compareActionProfiles(myProfile, otherProfile);
    }

    /** The gift button (and menu entry 4) opens the gifts sheet. */
    @Override
    public void onFourthButtonTapped() {
        navigator.onProfileRefresh();
    }

    /** Menu: view the member's photos. */
    @Override
    public void onFirstMenuAction() {
        navigator.bindProfile(otherProfile);
    }

    /** Menu: add to or remove from favorites, then share the new state. */
    @Override
    public void onSecondMenuAction() {
        final boolean favorite = !otherProfile.isFavorite();
        view.setActionLoading(true);
        final String pnum = otherProfile.getPnum();
        kotlin.jvm.functions.Function0<Unit> onSuccess = () -> {
            view.setActionLoading(false);
            otherProfile.setFavorite(favorite);
            profileState = new ProfileState(otherProfile, currentState().getPosition());
            navigator.showProfileState(profileState);
            profileBroadcaster.sendOtherProfileUpdated(otherProfile);
            return Unit.INSTANCE;
        };
        kotlin.jvm.functions.Function1<Throwable, Unit> onError = error -> {
            Logger.error(error, "favorite toggle failed");
            view.setActionLoading(false);
            navigator.onProfileShown();
            return Unit.INSTANCE;
        };
        disposables.add(favorite
                ? favoritesRepository.getValue().sendProfileActionAlt(pnum, onSuccess, onError)
                : favoritesRepository.getValue().sendProfileAction(pnum, onSuccess, onError));
    }

    /** Menu: report the member. */
    @Override
    public void onThirdMenuAction() {
        navigator.showProfileTitle(otherProfile.getPnum());
    }

    /** Menu: unlock the message history with this member, after confirmation. */
    @Override
    public void onFifthMenuAction() {
        view.showActionLabel(otherProfile.getNickname());
    }

    @Override
    public void onMyProfileUpdated(Profile profile) {
        myProfile = profile;
        view.updateActionProfiles(myProfile, otherProfile);
    }

    @Override
    public void onOtherProfileUpdated(Profile profile) {
        otherProfile = profile;
        bindHeader();
    }

    @Override
    public void setProfileState(ProfileState state, boolean hasChanged) {
        profileState = state;
        if (hasChanged) {
            otherProfile.setFavorite(state.getProfile().getFavorite());
            otherProfile.setComm_channel_open(state.getProfile().getComm_channel_open());
        }
    }

    @Override
    public ProfileState getProfileState() {
        return profileState;
    }

    /** Asks to confirm deleting this conversation. */
    @Override
    public void handleProfileAction() {
        view.resetActions();
    }

    /** Confirmed: the message history with this member is unlocked and the conversation reloads. */
    @Override
    public void onPortalConfirmed() {
        view.setActionLoading(true);
        disposables.add(profileRepository.blockProfile(otherProfile.getPnum(),
                () -> {
                    view.setActionLoading(false);
                    profileBroadcaster.sendConversationUpdated();
                    return Unit.INSTANCE;
                },
                error -> {
                    Logger.error(error, "message history unlock failed");
                    view.setActionLoading(false);
                    navigator.onProfileShown();
                    return Unit.INSTANCE;
                }));
    }

    /** Confirmed: the conversation is deleted and the screen closes. */
    @Override
    public void onEvmeVoConfirmed() {
        view.setActionLoading(true);
        disposables.add(messagingRepository.getValue().deleteMessage(otherProfile.getPnum()).subscribe(
                () -> {
                    view.setActionLoading(false);
                    navigator.onProfileHidden();
                },
                error -> {
                    Logger.error(error, "conversation delete failed");
                    view.setActionLoading(false);
                    navigator.onProfileShown();
                }));
    }
}
