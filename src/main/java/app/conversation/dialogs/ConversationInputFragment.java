/*
 * Runs the conversation's message input bar and sits between its views and a ProfileDetailView
 * presenter. Taps on the attach, send, mic, max-count and right-avatar views, and results from
 * five dialog request keys, all become calls on the presenter. As a PaywallView, the fragment lets
 * the presenter change hints, the send icon, enabled state and visibility, and open the credit,
 * private-key, add-photo and alert dialogs. attachDetailView must run before onViewCreated,
 * because the view setup reads the presenter at once and ends by calling onDetailStart. A
 * TextWatcher on the message field keeps the mic button and the top row in step with whether the
 * text is blank.
 */
package app.conversation.dialogs;

import app.alertdialog.AddPhotoDialog;

import tracing.ClickTracer;

import app.core.AMUtils;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialogs.PrivateKeyPaywallDialog;
import app.dialogs.SendPrivateKeyPaywallDialog;

import com.norravel.ashleymadison.xgen.R;
import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse;

import app.util.TypedPair;

import app.binding.InputBarBinding;

import app.mail.ui.ProfileDetailView;
import app.mail.ui.PaywallView;

import app.ui.common.DialogExtensions2Kt;

import app.ui.effects.ViewFader;

/**
 * MAE conversation input fragment.
 */
public class ConversationInputFragment extends Fragment implements PaywallView, TextWatcher {
    public static final String TAG2 = "l";
    /**
     * Set in onCreateView and cleared in onDestroyView, so it can only be used while the view
     * exists.
     */
    private InputBarBinding binding6;
    /**
     * Never created here; it is supplied only through attachDetailView and destroyed in
     * onDestroyView.
     */
    private ProfileDetailView presenter2;
    /**
     * Created on demand by updatePulseAnimation and cancelled in onDestroyView so it stops driving
     * leftAvatar once the view is gone.
     */
    private ObjectAnimator pulseAnimator;
    /**
     * These three drawables are loaded in onViewCreated and swapped onto sendButton by
     * onPaywallEnd, onPaywallBack and onPaywallClose.
     */
    private Drawable idleDrawable;
    private Drawable activePulseDrawable;
    private Drawable disabledDrawable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToParent because the fragment manager adds the returned root to
        // the container itself.
        binding6 = InputBarBinding.inflate(inflater, container, false);
        return binding6.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down here together with the view, so attachDetailView has to
        // supply a presenter again before the next onViewCreated.
        presenter2.destroy();
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        binding6 = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The drawables are loaded before onDetailStart at the end of this method, so presenter
        // callbacks that set the send icon already have them.
        idleDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.circle_mic);
        activePulseDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.green_circle);
        disabledDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.disabled_circle);
        
        // Only show sendFrame if presenter2 is active
        updatePulseAnimation();
        
        // Each click handler sits between ClickTracer enter and exit, and the finally block runs
        // the exit even when the handler throws.
        binding6.attachButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onAttachClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding6.sendButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onSendClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding6.micButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onSendTextClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding6.maxCountText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onPayClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding6.messageInput.addTextChangedListener(this);
        
        // The listeners are registered with this fragment as lifecycle owner, so results arrive
        // only while it is at least STARTED. Registering the same key again replaces the earlier
        // listener.
        FragmentManager fragmentManager = getParentFragmentManager();
        fragmentManager.setFragmentResultListener("RK_MAE_CONVERSATION_CREDIT_MENU_FRAGMENT", this,
                (requestKey, result) -> onCreditMenuResult(requestKey, result));
        fragmentManager.setFragmentResultListener("RK_MAE_CONVERSATION_PRIVATE_KEY_MENU_FRAGMENT", this,
                (requestKey, result) -> onPrivateKeyMenuResult(requestKey, result));
        fragmentManager.setFragmentResultListener("RK_ADD_PHOTO_DIALOG_FRAGMENT", this,
                (requestKey, result) -> onAddPhotoResult(requestKey, result));
        // The PRIVATE_KEY_RESULT and SEND_PRIVATE_KEY_RESULT keys each have their own wrapper, but
        // both end in onBuyCreditsResult.
        fragmentManager.setFragmentResultListener("PRIVATE_KEY_RESULT", this,
                (requestKey, result) -> onPrivateKeyResult(requestKey, result));
        fragmentManager.setFragmentResultListener("SEND_PRIVATE_KEY_RESULT", this,
                (requestKey, result) -> onSendPrivateKeyResult(requestKey, result));
        // This call comes last, so the click handlers, result listeners and drawables all exist
        // before the presenter starts pushing state back.
        presenter2.onDetailStart();
    }

    private void onAttachClicked(@NonNull View view) {
        presenter2.onDetailShown();
    }

    private void onSendClicked(@NonNull View view) {
        presenter2.showDetailLoading();
    }

    private void onSendTextClicked(@NonNull View view) {
        // The text is passed untrimmed. The mic button is enabled only when the trimmed text is
        // non-empty (see onTextChanged and setPaywallFlag).
        presenter2.showDetailTitle(binding6.messageInput.getText().toString());
    }

    private void onPayClicked(@NonNull View view) {
        presenter2.onDetailStop();
    }

    /**
     * The only way to reach this handler is the rightAvatar listener set in updatePulseAnimation.
     */
    private void onPriorityClicked(@NonNull View view) {
        presenter2.onDetailRefresh();
    }

    private void onCreditMenuResult(String requestKey, Bundle result) {
        onPriorityArgResult(result);
    }

    private void onPrivateKeyMenuResult(String requestKey, Bundle result) {
        onMenuSelection(result);
    }

    private void onAddPhotoResult(String requestKey, Bundle result) {
        onConfirmResult(result);
    }

    private void onPrivateKeyResult(String requestKey, Bundle result) {
        onBuyCreditsResult(result);
    }

    private void onSendPrivateKeyResult(String requestKey, Bundle result) {
        onBuyCreditsResult(result);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text made only of whitespace counts as empty. For "  " the field is held to one line,
        // the mic is disabled and topRow shows. For "hi" the line limit is lifted, the mic is
        // enabled and topRow is hidden.
        boolean isEmpty = s == null || s.toString().trim().isEmpty();
        binding6.messageInput.setMaxLines(isEmpty ? 1 : Integer.MAX_VALUE);
        binding6.micButton.setEnabled(!isEmpty);
        binding6.topRow.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void comparePaywallProfiles(Profile myProfile, Profile otherProfile) {
        // The dialog is shown on the parent fragment manager, the same manager the result
        // listeners in onViewCreated are registered on.
        DialogFragment dismissed = PrivateKeyMenuFragment.newInstance(myProfile, otherProfile, presenter2.getCreNotification());
        dismissed.show(getParentFragmentManager(), PrivateKeyMenuFragment.TAG);
    }

    @Override
    public void showPaywallProfile(Profile profile) {
        DialogFragment dismissed = AddPhotoDialog.newInstance(profile, 104);
        dismissed.show(getParentFragmentManager(), "TAG_ADD_PHOTO_DIALOG_FRAGMENT");
    }

    @Override
    public void attachDetailView(ProfileDetailView presenter) {
        // Only stores the reference and touches no views, so it is safe to call before the view
        // exists and must be called before onViewCreated.
        this.presenter2 = presenter;
    }

    @Override
    public void onPaywallBack() {
        binding6.sendButton.setImageDrawable(activePulseDrawable);
    }

    @Override
    public void onPaywallNext() {
        binding6.messageInput.setHint(presenter2.getCollectMessage().getFreeCollectMessage());
    }

    @Override
    public void onPaywallClose() {
        binding6.sendButton.setImageDrawable(disabledDrawable);
    }

    @Override
    public void onPaywallStart() {
        binding6.messageInput.setHint(R.string.hint_start_conversation);
    }

    @Override
    public void onPaywallEnd() {
        binding6.sendButton.setImageDrawable(idleDrawable);
    }

    @Override
    public void refreshPaywall() {
        binding6.messageInput.setText("");
    }

    @Override
    public void dismissPaywall() {
        // getString needs an attached context, so the method returns when the fragment is not
        // added. The alert codes 103 here and 102 in showPaywallError tell the two alerts apart.
        if (!isAdded()) {
            return;
        }
        DialogExtensions2Kt.showCancellableAlertDialog(this, getString(R.string.title_not_delivered),
                getString(R.string.error_does_not_accept_messages), android.R.string.ok, -1, true, 103);
    }

    @Override
    public void resetPaywall() {
        binding6.messageInput.setHint(R.string.text_hint);
    }

    @Override
    public void showPaywallStep(int position) {
        // The step number is formatted into msg_hint; for example, position 3 is passed as that
        // string's format argument.
        binding6.messageInput.setHint(getString(R.string.msg_hint, position));
    }

    @Override
    public void showPaywallError() {
        if (!isAdded()) {
            return;
        }
        DialogExtensions2Kt.showCancellableAlertDialog(this, getString(R.string.title_not_delivered),
                getString(R.string.error_message_could_not_be_sent), R.string.okay_action_text, -1, true, 102);
    }

    @Override
    public void showPaywallOffer(int normalMessageCost, int priorityMessageCost, boolean isPriorityVisible,
                                 boolean isExtraPaddingOnLeftSide, boolean isCollect, String collectMessageText, String collectPriorityMessageText) {
        // All seven values go on unchanged. The order of the collect texts (plain first, then
        // priority) matches CreditMenuFragment.newInstance.
        CreditMenuFragment dismissed = CreditMenuFragment.newInstance(normalMessageCost, priorityMessageCost,
                isPriorityVisible, isExtraPaddingOnLeftSide, isCollect, collectMessageText, collectPriorityMessageText);
        dismissed.show(getParentFragmentManager(), CreditMenuFragment.TAG);
    }

    @Override
    public void setPaywallFlag(boolean enabled) {
        binding6.messageInput.setEnabled(enabled);
        binding6.attachButton.setEnabled(enabled);
        binding6.sendButton.setEnabled(enabled);
        // The mic never turns on just because input is enabled. It needs enabled to be true and
        // the text to be non-blank, so enabled true with "  " still leaves it off.
        binding6.micButton.setEnabled(enabled ? !binding6.messageInput.getText().toString().trim().isEmpty() : enabled);
        binding6.getRoot().setAlpha(enabled ? 1.0f : 0.5f);
    }

    @Override
    public void setPaywallEnabled(boolean enabled) {
        binding6.attachButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPaywallLoading(boolean loading) {
        binding6.sendButton.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPaywallMessage(String startConvMsg) {
        binding6.maxCountText.setText(startConvMsg);
    }

    @Override
    public void onPaywallResult(boolean visible) {
        // When visible is true the top and footer rows hide and maxCountText shows. A later text
        // change to blank can make topRow visible again through onTextChanged.
        binding6.topRow.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding6.footerRow.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding6.maxCountText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void focusAndShowKeyboard() {
        // This runs 200 ms after onPaywallShown, so the view may already be destroyed by then; a
        // null binding means there is nothing to focus.
        if (binding6 == null) {
            return;
        }
        binding6.messageInput.requestFocus();
        AMUtils.showKeyboard(binding6.messageInput);
    }

    private void onConfirmResult(Bundle result) {
        // If the key is missing, getInt returns 0, which takes the onDetailHidden branch.
        int pressedButton = result.getInt("ARG_WHICH_BUTTON");
        if (pressedButton == -1) {
            presenter2.onDetailNext();
        } else {
            presenter2.onDetailHidden();
        }
    }

    private void onPriorityArgResult(Bundle bundle) {
        // If the key is missing this reads false.
        boolean isPriority = bundle.getBoolean("ARG_IS_PRIORITY");
        presenter2.setDetailVisible(isPriority);
    }

    private void onMenuSelection(Bundle bundle) {
        // Only the values 1 to 4 cause a call; 0 from a missing key and any other value are
        // ignored.
        int whichButton = bundle.getInt("ARG_WHICH_BUTTON");
        if (whichButton == 1) {
            presenter2.onDetailEnd();
        } else if (whichButton == 2) {
            presenter2.onDetailResume();
        } else if (whichButton == 3) {
            presenter2.onDetailSelected();
        } else if (whichButton == 4) {
            presenter2.onDetailClose();
        }
    }

    private void onBuyCreditsResult(Bundle bundle) {
        // Only the presence of the key matters; its value is never read.
        if (bundle.containsKey("BUY_CREDITS") || bundle.containsKey("BUY_CREDITS")) {
            presenter2.onDetailHidden();
        }
    }

    @Override
    public void onPaywallShown() {
        // Handler() posts to the Looper of the calling thread, so the keyboard request runs on
        // that thread after 200 ms.
        new Handler().postDelayed(this::focusAndShowKeyboard, 200);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void bindPaywallTranslations(TypedPair<PaywallType, PaywallTranslationResponse> it) {
        // A null pair, or a type other than the two handled here, opens no dialog.
        if (it != null) {
            PaywallType paywallType = it.first;
            PaywallTranslationResponse resp = it.second;
            if (paywallType == PaywallType.PAYWALL_REQUEST_KEY) {
                DialogFragment requestDialog = PrivateKeyPaywallDialog.newInstance(resp);
                requestDialog.show(getParentFragmentManager(), "RequestPrivateKeyDialogFragment");
            } else if (paywallType == PaywallType.PAYWALL_SEND_KEY) {
                DialogFragment sendDialog = SendPrivateKeyPaywallDialog.newInstance(resp);
                sendDialog.show(getParentFragmentManager(), sendDialog.getTag());
            }
        }
    }

    private void updatePulseAnimation() {
        // Needs both presenter2 and binding6, which is why this is only called from onViewCreated
        // after inflation. The click listener is set whether or not rightAvatar ends up visible.
        boolean shouldShow = presenter2.isDetailActive();
        binding6.rightAvatar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        binding6.rightAvatar.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onPriorityClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        
        // The check stops a second animator from being stacked on leftAvatar when this runs again
        // while one is still started; a cancelled or ended animator gets replaced.
        boolean isAnimRunning = pulseAnimator != null && pulseAnimator.isStarted();
        if (shouldShow && !isAnimRunning) {
            pulseAnimator = ViewFader.Companion.createBounceAnimator(requireContext(), 4.0f,
                    1100L, binding6.leftAvatar);
            pulseAnimator.start();
        }
    }
}
