/*
 * Full-screen dialog that lets the user pick between a normal message cost and a priority message
 * cost. newInstance packs seven values into the arguments. onViewCreated reads them back with
 * defaults, builds a ConversationViewBinder with this fragment as its SettingsCallbacks, and calls
 * onNavigateUp so the presenter fills in the texts and radio state. The choice leaves through
 * setSettingEnabled, which posts ARG_IS_PRIORITY under the credit-menu key that
 * ConversationInputFragment passes to setDetailVisible. Both CTA buttons only dismiss.
 */
package app.conversation.dialogs;

import tracing.ClickTracer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.norravel.ashleymadison.xgen.R;
import com.norravel.ashleymadison.xgen.main.AMApplication;

import java.util.Locale;

import app.binding.RadioOptionsBinding3;

import app.mail.ui.NavigationCallbacks;
import app.mail.ui.SettingsCallbacks;

import app.conversation.ConversationViewBinder;

/**
 * MAE conversation credits menu (dialog fragment).
 */
public class CreditMenuFragment extends DialogFragment implements SettingsCallbacks {
    public static final String TAG = "q";
    /**
     * Built fresh in each onViewCreated from the arguments; this fragment does not keep it across
     * view recreation.
     */
    private NavigationCallbacks presenter;
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private RadioOptionsBinding3 binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, for the full-screen
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MaeDialogTheme_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = RadioOptionsBinding3.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.backButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onBackClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding.saveButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onSaveClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding.primaryCtaButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onPrimaryCtaClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        binding.secondaryCtaButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onSecondaryCtaClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        // Defaults when a key is missing: both costs 0, priority selected true, padding false,
        // collect false and both texts empty. ConversationInputFragment fills is_priority_selected
        // from its isPriorityVisible value.
        int normalMessageCost = requireArguments().getInt("normal_message_cost", 0);
        int priorityMessageCost = requireArguments().getInt("priority_message_cost", 0);
        boolean isPrioritySelected = requireArguments().getBoolean("is_priority_selected", true);
        boolean needExtraPadding = requireArguments().getBoolean("need_extra_padding_on_left_side", false);
        boolean isCollect = requireArguments().getBoolean("ARG_IS_COLLECT", false);
        String collectPriorityMessageText = requireArguments().getString("ARG_COLLECT_MESSAGE_PRIORITY_TEXT", "");
        String collectMessageText = requireArguments().getString("ARG_COLLECT_MESSAGE_TEXT", "");
        presenter = new ConversationViewBinder(this, normalMessageCost, priorityMessageCost,
                isPrioritySelected, needExtraPadding, isCollect, collectMessageText, collectPriorityMessageText);
        // Called last so the binding and click listeners are in place before the presenter starts
        // calling back.
        presenter.onNavigateUp();
    }

    private void onBackClicked(@NonNull View view) {
        presenter.onNavigateDown();
    }

    private void onSaveClicked(@NonNull View view) {
        presenter.onNavigateHome();
    }

    private void onPrimaryCtaClicked(@NonNull View view) {
        onSettingsLoaded();
    }

    private void onSecondaryCtaClicked(@NonNull View view) {
        onSettingsLoaded();
    }

    /**
     * Every one of these values must go through the arguments Bundle so that onViewCreated can
     * rebuild the presenter from them.
     */
    public static CreditMenuFragment newInstance(int normalMessageCost, int priorityMessageCost,
                                                 boolean isPrioritySelected, boolean needExtraPadding, boolean isCollect, String collectMessageText, String collectPriorityMessageText) {
        Bundle arguments = new Bundle();
        arguments.putInt("normal_message_cost", normalMessageCost);
        arguments.putInt("priority_message_cost", priorityMessageCost);
        arguments.putBoolean("is_priority_selected", isPrioritySelected);
        arguments.putBoolean("need_extra_padding_on_left_side", needExtraPadding);
        arguments.putBoolean("ARG_IS_COLLECT", isCollect);
        arguments.putString("ARG_COLLECT_MESSAGE_PRIORITY_TEXT", collectPriorityMessageText);
        arguments.putString("ARG_COLLECT_MESSAGE_TEXT", collectMessageText);
        CreditMenuFragment dialogFragment = new CreditMenuFragment();
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public void onSettingChanged(int value) {
        Locale appLocale = AMApplication.getInstance().getAppLocale(requireContext());
        // The number is formatted with the app locale. For example, 25 becomes "25 " followed by
        // the report_credit string, with digits written in that locale.
        String priceText = String.format(appLocale, "%d %s", value, getString(R.string.report_credit));
        binding.secondPriceText.setText(priceText);
    }

    @Override
    public void onSettingSelected(int title) {
        // title is a string resource id.
        binding.messageText.setText(getString(title));
    }

    @Override
    public void onSettingsLoaded() {
        dismiss();
    }

    @Override
    public void setSettingValue(int value, boolean usePremium) {
        // Premium mode or a zero cost both show the premium text. For example, value 0 with
        // usePremium false still shows attach_photo_premium instead of "0 …".
        if (usePremium || value == 0) {
            binding.firstPriceText.setText(getString(R.string.attach_photo_premium));
            return;
        }
        Locale appLocale = AMApplication.getInstance().getAppLocale(requireContext());
        String priceText = String.format(appLocale, "%d %s", value, getString(R.string.report_credit));
        binding.firstPriceText.setText(priceText);
    }

    @Override
    public void resetSettings() {
        // The two radio buttons are set together, so after this call or saveSettings exactly one
        // of them is checked.
        binding.firstRadioButton.setChecked(true);
        binding.secondRadioButton.setChecked(false);
    }

    @Override
    public void showSettingTitle(@NonNull String text) {
        binding.titleText.setText(text);
    }

    @Override
    public void setSettingEnabled(boolean enabled) {
        Bundle result = new Bundle();
        result.putBoolean("ARG_IS_PRIORITY", enabled);
        // Posts to the parent fragment manager without dismissing; the dialog closes only through
        // onSettingsLoaded.
        getParentFragmentManager().setFragmentResult("RK_MAE_CONVERSATION_CREDIT_MENU_FRAGMENT", result);
    }

    @Override
    public void setSettingVisible(boolean visible) {
        binding.extraView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSettingIndex(int index) {
        // index is used as a string resource id, not as a position.
        binding.titleText.setText(getString(index));
    }

    @Override
    public void showSettingMessage(@NonNull String text) {
        binding.messageText.setText(text);
    }

    @Override
    public void saveSettings() {
        binding.firstRadioButton.setChecked(false);
        binding.secondRadioButton.setChecked(true);
    }
}
