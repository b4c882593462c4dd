/*
 * Top-corner menu dialog for a conversation. It takes both Profile objects from its arguments,
 * builds a ProfileMenuPresenter with itself as the ToggleCallbacks, and forwards option taps to
 * that presenter. The presenter answers by dismissing the dialog, changing secondText, or posting
 * an integer code under "RK_MAE_CONVERSATION_TOP_MENU_FRAGMENT" to the parent fragment manager.
 * Only newInstance sets the arguments. If they are missing or either profile is null, the error is
 * logged or skipped and the presenter stays null.
 */
package app.conversation.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.norravel.ashleymadison.xgen.R;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;

import tracing.ClickTracer;

import app.binding.StatsRowBinding2;

import app.conversation.ProfileMenuPresenter;

import app.mail.ui.ActionCallbacks;
import app.mail.ui.ToggleCallbacks;

import logging.Logger;

/**
 * MAE conversation top menu (dialog fragment).
 */
public class ConversationTopMenuFragment extends DialogFragment implements ToggleCallbacks {
    public static final String TAG = "M";
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private StatsRowBinding2 binding;
    /**
     * Set only in onViewCreated, and only when both profiles were read.
     */
    private ActionCallbacks presenter;

    /**
     * A failure while building the arguments is logged, and the fragment is still returned,
     * possibly without arguments.
     */
    public static ConversationTopMenuFragment newInstance(Profile myProfile, Profile otherProfile) {
        ConversationTopMenuFragment dialogFragment = new ConversationTopMenuFragment();
        try {
            Bundle arguments = new Bundle();
            arguments.putParcelable("my_profile", myProfile);
            arguments.putParcelable("other_profile", otherProfile);
            dialogFragment.setArguments(arguments);
            return dialogFragment;
        } catch (Exception e) {
            Logger.error(e);
        }
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = StatsRowBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Window window = requireDialog().getWindow();
        if (window != null) {
            // The boolean resource picks the side. When it is true the window sits at START|TOP,
            // otherwise at END|TOP; both are top-anchored.
            window.setGravity(getResources().getBoolean(R.bool.f2_is_right_side) ? Gravity.START | Gravity.TOP : Gravity.END | Gravity.TOP);
            window.setBackgroundDrawableResource(R.drawable.green_background);
        }
        binding.image.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onCloseClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding.fifthText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onFifthOptionClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        // secondText calls onFirstOptionClicked (onHelp) and firstText calls onSecondOptionClicked
        // (onRetry), so view names and handler names are crossed. Check the mapping before moving
        // views.
        binding.secondText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onFirstOptionClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding.firstText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onSecondOptionClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding.thirdText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onThirdOptionClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding.fourthText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onFourthOptionClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        // requireArguments throws when no arguments were set. That throw is caught and logged,
        // which leaves the presenter null and skips onStart.
        try {
            Profile myProfile = requireArguments().getParcelable("my_profile");
            Profile otherProfile = requireArguments().getParcelable("other_profile");
            if (myProfile != null && otherProfile != null) {
                presenter = new ProfileMenuPresenter(this, myProfile, otherProfile);
                presenter.onStart();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void onFirstOptionClicked(@NonNull View view) {
        presenter.onHelp();
    }

    private void onSecondOptionClicked(@NonNull View view) {
        presenter.onRetry();
    }

    private void onThirdOptionClicked(@NonNull View view) {
        presenter.onStop();
    }

    private void onFourthOptionClicked(@NonNull View view) {
        presenter.onCancel();
    }

    /**
     * Closing dismisses the dialog directly without going through the presenter.
     */
    private void onCloseClicked(@NonNull View view) {
        onToggleOff();
    }

    private void onFifthOptionClicked(@NonNull View view) {
        presenter.onConfirm();
    }

    @Override
    public void setEnabledState(boolean enabled) {
        binding.secondText.setEnabled(enabled);
    }

    /**
     * The codes are: restoreToggle 1, resetToggle 2, saveToggle 3, onToggleOn 4,
     * notifyToggleChanged 5. Any listener reading ARG_WHICH_BUTTON on this key depends on these
     * exact numbers.
     */
    private Bundle buildResultBundle(int whichButton) {
        Bundle result = new Bundle();
        result.putInt("ARG_WHICH_BUTTON", whichButton);
        return result;
    }

    @Override
    public void onToggleOn() {
        // Posting a result does not dismiss the dialog. If no listener is registered yet, the
        // fragment manager keeps the latest result for the key until one is.
        getParentFragmentManager().setFragmentResult("RK_MAE_CONVERSATION_TOP_MENU_FRAGMENT", buildResultBundle(4));
    }

    @Override
    public void onToggleOff() {
        dismiss();
    }

    @Override
    public void resetToggle() {
        getParentFragmentManager().setFragmentResult("RK_MAE_CONVERSATION_TOP_MENU_FRAGMENT", buildResultBundle(2));
    }

    @Override
    public void saveToggle() {
        getParentFragmentManager().setFragmentResult("RK_MAE_CONVERSATION_TOP_MENU_FRAGMENT", buildResultBundle(3));
    }

    @Override
    public void restoreToggle() {
        getParentFragmentManager().setFragmentResult("RK_MAE_CONVERSATION_TOP_MENU_FRAGMENT", buildResultBundle(1));
    }

    @Override
    public void notifyToggleChanged() {
        getParentFragmentManager().setFragmentResult("RK_MAE_CONVERSATION_TOP_MENU_FRAGMENT", buildResultBundle(5));
    }

    @Override
    public void showToggleHint() {
        // Only the label of secondText changes here; its enabled state is set separately by
        // setEnabledState.
        binding.secondText.setText(R.string.action_disabled);
    }

    @Override
    public void hideToggleHint() {
        binding.secondText.setText(R.string.action_enabled);
    }
}
