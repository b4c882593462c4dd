/*
 * Connects the menu's action callbacks to the toggle view for two fixed profiles. onStart sets the
 * hint and enabled state: the hint is hidden for a favorite current profile, and the toggle is
 * enabled only when the other profile is neither hidden nor a new female. Each action calls one
 * view method and then onToggleOff.
 */
package app.conversation;

import app.mail.ui.ActionCallbacks;

import app.mail.ui.ToggleCallbacks;

import com.norravel.ashleymadison.xgen.data.model.profile.Profile;

public class ProfileMenuPresenter implements ActionCallbacks {

    private final ToggleCallbacks view;
    private final Profile otherProfile;
    private final Profile currentProfile;

    public ProfileMenuPresenter(final ToggleCallbacks view, final Profile otherProfile, final Profile currentProfile) {
        this.view = view;
        this.otherProfile = otherProfile;
        this.currentProfile = currentProfile;
    }

    @Override
    public void onStart() {
        if (currentProfile.isFavorite()) {
            view.hideToggleHint();
        } else {
            view.showToggleHint();
        }
        view.setEnabledState(!otherProfile.isHiddenBool() && !otherProfile.isNewFemale());
    }

    @Override
    public void onStop() {
        // Unlike the other actions, onStop turns the toggle on and then off.
        view.onToggleOn();
        view.onToggleOff();
    }

    @Override
    public void onRetry() {
        view.saveToggle();
        view.onToggleOff();
    }

    @Override
    public void onHelp() {
        view.resetToggle();
        view.onToggleOff();
    }

    @Override
    public void onCancel() {
        view.notifyToggleChanged();
        view.onToggleOff();
    }

    @Override
    public void onConfirm() {
        view.restoreToggle();
        view.onToggleOff();
    }
}
