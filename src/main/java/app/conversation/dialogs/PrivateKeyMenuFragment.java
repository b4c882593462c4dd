/*
 * Shows a small dialog anchored to the bottom with three tappable views, whose text, colour and
 * enabled state a ShowcasePresenter sets through the PrivateKeyView callbacks. onViewCreated reads
 * the profiles and notification that newInstance stored, resolves the colours, wires the clicks
 * and only then starts the presenter; onDestroyView destroys it. Taps on the subtitle and title
 * reach the presenter as onLifecycleStop and onLifecycleResume, and the icon dismisses the dialog.
 * Four callbacks report an outcome to the parent fragment manager under one result key, with a
 * numeric code in ARG_WHICH_BUTTON.
 */
package app.conversation.dialogs;

import app.binding.LinearInfoBinding;
import app.conversation.ShowcasePresenter;
import app.mail.ui.LifecycleCallbacks;
import app.mail.ui.PrivateKeyView;
import app.repository.KeyExchangeRepository;

import app.inject.ServiceLocator;
import tracing.ClickTracer;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norravel.ashleymadison.xgen.R;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.norravel.ashleymadison.xgen.data.model.cre.CreNotification;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.norravel.ashleymadison.xgen.data.model.translation.PrivateKeyTranslation;

public class PrivateKeyMenuFragment extends DialogFragment implements PrivateKeyView {
    public static final String TAG = "F";
    private LinearInfoBinding binding;
    private LifecycleCallbacks presenter;
    /**
     * Read from the arguments in onViewCreated; when null, updateKeyState falls back to the stock
     * request description.
     */
    private CreNotification notification;
    /**
     * The three colours are resolved in onViewCreated; until then they hold 0.
     */
    private int primaryColor;
    private int secondaryColor;
    private int sentColor;

    /**
     * Codes sent to the parent: 1 from showKeyError, 2 from refreshKey, 3 from clearKey and 4 from
     * onBackPressed.
     */
    private Bundle buildResultBundle(int action) {
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_WHICH_BUTTON", action);
        return bundle;
    }

    /**
     * ClickTracer.onClickEnd() runs after success and before rethrowing a failure, so every
     * onClickStart(view) is paired with one onClickEnd() call. The other two handlers follow the same pattern.
     */
    private static void onFirstButtonClick(PrivateKeyMenuFragment fragment, View view) {
        ClickTracer.onClickStart(view);

        try {
            fragment.performFirstAction(view);
            ClickTracer.onClickEnd();
        } catch (Throwable e) {
            ClickTracer.onClickEnd();
            throw e;
        }

    }

    private static void onSecondButtonClick(PrivateKeyMenuFragment fragment, View view) {
        ClickTracer.onClickStart(view);

        try {
            fragment.performSecondAction(view);
            ClickTracer.onClickEnd();
        } catch (Throwable e) {
            ClickTracer.onClickEnd();
            throw e;
        }

    }

    private static void onThirdButtonClick(PrivateKeyMenuFragment fragment, View view) {
        ClickTracer.onClickStart(view);

        try {
            fragment.onCancelButtonClick(view);
            ClickTracer.onClickEnd();
        } catch (Throwable e) {
            ClickTracer.onClickEnd();
            throw e;
        }

    }


    private void performFirstAction(View view) {
        presenter.onLifecycleStop();
    }

    private void performSecondAction(View view) {
        presenter.onLifecycleResume();
    }

    /**
     * The icon closes the dialog through hideProgress without posting any fragment result.
     */
    private void onCancelButtonClick(View view) {
        hideProgress();
    }

    /**
     * New instance private key menu fragment.
     *
     * @param myProfile      the my profile
     * @param otherProfile   the other profile
     * @param creDescription the cre description
     * @return the private key menu fragment
     */
    public static PrivateKeyMenuFragment newInstance(Profile myProfile, Profile otherProfile, CreNotification creDescription) {
        // These keys must match the ones read in onViewCreated; an instance made with the plain
        // constructor has no arguments, so requireArguments there would throw.
        Bundle args = new Bundle();
        args.putParcelable("my_profile", myProfile);
        args.putParcelable("other_profile", otherProfile);
        args.putParcelable("cre_description", creDescription);
        PrivateKeyMenuFragment fragment = new PrivateKeyMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Only posts code 4; the dialog is not dismissed here.
        getParentFragmentManager().setFragmentResult("RK_MAE_CONVERSATION_PRIVATE_KEY_MENU_FRAGMENT", buildResultBundle(4));
    }

    @Override
    public void showPrivateKey(PrivateKeyTranslation translation) {
        binding.titleView.setText(R.string.private_key_menu_title);
        binding.titleView.setTextColor(primaryColor);
        binding.titleView.setEnabled(true);
    }

    @Override
    public void hideProgress() {
        dismiss();
    }

    @Override
    public void showKeyState(boolean canShare, PrivateKeyTranslation translation) {
        // A null translation falls back to the bundled string, as in showKeyDialog.
        String text = translation == null ? this.getString(R.string.private_key_send) : translation.getSendPrivateKey();
        binding.titleView.setText(text);
        // Disabling the title when canShare is false also keeps its click from reaching
        // performSecondAction, since a disabled view does not fire its click listener.
        binding.titleView.setTextColor(canShare ? primaryColor : secondaryColor);
        binding.titleView.setEnabled(canShare);
    }

    @Override
    public void updateKeyState(boolean canRequest, PrivateKeyTranslation translation) {
        SpannableString description;
        //Generate highlighted subtitle
        if (notification != null) {
            // With an empty body the description is just the title; otherwise the title and body
            // are formatted into one resource string.
            if (notification.getBody().isEmpty()) {
                description = new SpannableString(notification.getTitle());
            } else {
                description = new SpannableString(
                        this.getString(R.string.private_key_cre_description, notification.getTitle(), notification.getBody())
                );
            }
            // The spans run from the title's length to the end. A title "Hi" with an empty body
            // gives start = end = 2 and styles nothing. With a body, every character from index 2
            // of the formatted text onward gets the size and colour.
            int start = notification.getTitle().length();
            int end = description.length();
            description.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.private_key_cre_title_size)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            description.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.skeleton_bg, null)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            description = new SpannableString(this.getString(R.string.private_key_request_description));
        }

        binding.subtitleView.setText(description);
        // The subtitle's enabled state gates its click, which the presenter receives as
        // onLifecycleStop.
        binding.subtitleView.setTextColor(canRequest ? primaryColor : secondaryColor);
        binding.subtitleView.setEnabled(canRequest);
        // The second icon is hidden here and in showKeyWarning and shown only by showKeyDialog.
        binding.secondIconView.setVisibility(View.GONE);
    }

    @Override
    public void showKeyError() {
        getParentFragmentManager().setFragmentResult("RK_MAE_CONVERSATION_PRIVATE_KEY_MENU_FRAGMENT", buildResultBundle(1));
    }

    @Override
    public void showKeyDialog(PrivateKeyTranslation translation) {
        String text = translation == null ? this.getString(R.string.private_key_request_sent) : translation.getRequestSent();
        binding.subtitleView.setText(text);
        // Once a request is sent, the subtitle takes the sent colour and is disabled, so further
        // taps are ignored.
        binding.subtitleView.setTextColor(sentColor);
        binding.subtitleView.setEnabled(false);
        binding.secondIconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearKey() {
        getParentFragmentManager().setFragmentResult("RK_MAE_CONVERSATION_PRIVATE_KEY_MENU_FRAGMENT", buildResultBundle(3));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LinearInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed while the binding still exists, before it is cleared.
        presenter.destroy();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //Update the window.
        Window window = requireDialog().getWindow();
        // requireDialog throws when the fragment has no dialog, so it must be shown as one. The
        // window sits at the bottom, on the END side when the isRTL resource is true and on the
        // START side otherwise.
        if (window != null) {
            window.setGravity(this.getResources().getBoolean(R.bool.isRTL) ? Gravity.END | Gravity.BOTTOM : Gravity.START | Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.drawable.private_key_menu_background);
        }
        //Get the color's from the context
        primaryColor = ContextCompat.getColor(requireContext(), R.color.camera_status_bar);
        secondaryColor = ContextCompat.getColor(requireContext(), R.color.two_factor_country_code);
        sentColor = ContextCompat.getColor(requireContext(), R.color.private_key_sent);
        //Set the onClick Listeners
        binding.subtitleView.setOnClickListener(view1 -> onFirstButtonClick(this, view1));
        binding.titleView.setOnClickListener(view1 -> onSecondButtonClick(this, view1));
        binding.iconView.setOnClickListener(view1 -> onThirdButtonClick(this, view1));
        //Get the Dependency Injection and the details from the arguments
        kotlin.Lazy<KeyExchangeRepository> injection = ServiceLocator.inject(KeyExchangeRepository.class);
        // The repository is resolved lazily and only fetched with getValue when the presenter is
        // built.
        Profile myProfile = requireArguments().getParcelable("my_profile");
        Profile otherProfile = requireArguments().getParcelable("other_profile");
        notification = requireArguments().getParcelable("cre_description");
        // And initialize the presenter's
        presenter = new ShowcasePresenter(this, injection.getValue(), myProfile, otherProfile);
        // Started last, after the colours and notification are set, because the view callbacks the
        // presenter drives read them.
        presenter.onLifecycleStart();
    }

    @Override
    public void showKeyWarning(PrivateKeyTranslation translation) {
        binding.subtitleView.setText(R.string.private_key_menu_subtitle);
        binding.subtitleView.setTextColor(primaryColor);
        binding.subtitleView.setEnabled(true);
        binding.secondIconView.setVisibility(View.GONE);
    }

    @Override
    public void refreshKey() {
        getParentFragmentManager().setFragmentResult("RK_MAE_CONVERSATION_PRIVATE_KEY_MENU_FRAGMENT", buildResultBundle(2));
    }
}
