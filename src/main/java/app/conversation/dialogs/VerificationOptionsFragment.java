/*
 * Toolbar fragment that acts as the view for a ProfilePresenter. Toolbar taps and top-menu results
 * are forwarded to the presenter, which calls back through the ProfileActionView methods to update
 * the toolbar, show confirmation dialogs or open the top menu. The presenter must be supplied
 * through bindActionView before the view is created, because onViewCreated starts it and
 * onDestroyView destroys it without a null check. The binding exists only between onCreateView and
 * onDestroyView, so presenter callbacks that touch the toolbar are only valid in that window.
 */
package app.conversation.dialogs;

import app.ui.common.DialogExtensions2Kt;

import verification.VerificationScreenType;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.common.ImageViewExtensionsKt;

import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.ui.verification.VerificationActivity;
import com.squareup.picasso.Picasso;

import app.verify.ui.VerifiedMemberDialogFragment;

import app.binding.ToolbarBinding;

import com.norravel.ashleymadison.xgen.R;

import app.mail.ui.ProfilePresenter;
import app.mail.ui.ProfileActionView;

public class VerificationOptionsFragment extends Fragment implements ProfileActionView {

    public static final String TAG = "x";

    private ToolbarBinding binding;
    private ProfilePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = ToolbarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        binding.backButton.setOnClickListener(this::handleFirstButton);
        binding.profileImage.setOnClickListener(this::handleSecondButton);
        binding.menuButton.setOnClickListener(this::handleThirdButton);
        binding.shareButton.setOnClickListener(this::handleFourthButton);
        // The listener is tied to this fragment's lifecycle and receives the result posted by the
        // top menu shown in compareActionProfiles.
        getParentFragmentManager().setFragmentResultListener("RK_MAE_CONVERSATION_TOP_MENU_FRAGMENT", this, this::onMenuResult);
        presenter.start();
    }

    private void handleFirstButton(View v) {
        presenter.onFirstButtonTapped();
    }

    private void handleSecondButton(View v) {
        presenter.onSecondButtonTapped();
    }

    private void handleThirdButton(View v) {
        presenter.onThirdButtonTapped();
    }

    private void handleFourthButton(View v) {
        presenter.onFourthButtonTapped();
    }

    @Override
    public void setActionLoading(boolean isLoading) {
        // The logo image is shown while loading and hidden otherwise.
        binding.logoImage.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setActionEnabled(boolean isVisible) {
        // The flag works in reverse here: passing true hides the menu button, share button and
        // logo, and false shows all three.
        binding.menuButton.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        binding.shareButton.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        binding.logoImage.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showActionBadge(String icon, int fallbackIcon) {
        // Picasso loads the icon into the profile image asynchronously; the fallback resource is
        // shown until the load finishes.
        Picasso.get()
                .load(icon)
                .placeholder(fallbackIcon)
                .into(binding.profileImage);

    }

    @Override
    public void showActionError(String title) {
        binding.titleText.setText(title);
    }

    @Override
    public void onActionSelected(String subtitle) {
        binding.subtitleText.setText(subtitle);
    }

    @Override
    public void showActionMessage(String description) {
        binding.profileImage.setContentDescription(getString(R.string.profile_photo_description, description));
    }

    @Override
    public void resetActions() {
        // The request codes differ, 101 here and 100 in showActionLabel, so results from the
        // delete dialog and the message-history dialog can be told apart.
        DialogExtensions2Kt.showCancellableAlertDialog(this, getString(R.string.conversation_delete_title),
                getString(R.string.conversation_delete_message),
                R.string.action_delete,
                R.string.cancel_label,
                true,
                101);
    }

    @Override
    public void showActionLabel(String label) {
        DialogExtensions2Kt.showCancellableAlertDialog(this, getString(R.string.message_history_title),
                getString(R.string.message_history_message, label),
                R.string.action_continue,
                R.string.cancel_label,
                true,
                100);
    }

    @Override
    public void compareActionProfiles(Profile member, Profile member2) {
        ConversationTopMenuFragment.newInstance(member, member2)
                .show(getParentFragmentManager(), ConversationTopMenuFragment.TAG);
    }

    private void onMenuResult(String requestKey, Bundle bundle) {
        dispatchMenuAction(bundle);
    }

    // The top menu reports which of its buttons was tapped
    private void dispatchMenuAction(Bundle bundle) {
        // A missing key reads as 0, and 0 or any value outside 1 to 5 matches no branch and is
        // ignored.
        int which = bundle.getInt("ARG_WHICH_BUTTON");
        if (which == 1) {
            presenter.onFirstMenuAction();
        } else if (which == 2) {
            presenter.onSecondMenuAction();
        } else if (which == 3) {
            presenter.onThirdMenuAction();
        } else if (which == 4) {
            // Menu entry 4 takes the same presenter path as the share button.
            presenter.onFourthButtonTapped();
        } else if (which == 5) {
            presenter.onFifthMenuAction();
        }
    }

    @Override
    public void bindActionView(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateActionProfiles(Profile profile, Profile profile2) {
        ImageViewExtensionsKt.updateVerificationBadge(binding.badgeIcon, profile, profile2);
        // The click listener captures both profiles as they were at this update, so a later call
        // replaces it with one holding the newer pair.
        binding.badgeIcon.setOnClickListener(v -> handleProfileCardClick(profile, profile2, v));
    }

    private void handleProfileCardClick(Profile profile, Profile profile2, View v) {
        // The second profile supplies the modal flag and the gender to compare against, while the
        // first supplies the ID status, nickname and gender.
        openVerificationOrDialog(profile2, profile.isGovIdVerified(), profile.getNickname(), profile.getGender());
    }

    public void openVerificationOrDialog(Profile profile, boolean isGovIdVerified, String nickName, String gender) {
        // All three conditions must hold. For example, with the modal flag true, the ID not
        // verified and both genders "F", the selfie screen opens. If the ID is verified, the
        // dialog is shown with isGovIdVerified true. TextUtils.equals also treats two null genders
        // as equal.
        final boolean shouldOpenVerificationScreen = profile.shouldShowVerifiedMemberModal()
                && !isGovIdVerified
                && TextUtils.equals(gender, profile.getGender());

        if (shouldOpenVerificationScreen) {
            final Intent intent =  VerificationActivity.createIntent(requireActivity(), VerificationScreenType.SELFIE);
            startActivity(intent);
        } else {
            // This branch covers every case the check above rejects, including members whose ID is
            // already verified.
            VerifiedMemberDialogFragment.newInstance(isGovIdVerified, nickName)
                    .show(getParentFragmentManager(), "VERIFIED_MEMBER_DIALOG");
        }
    }
}
