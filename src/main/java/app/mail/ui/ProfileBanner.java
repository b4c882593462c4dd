/*
 * Builds a standalone banner view showing another profile's large photo, an HTML title and
 * subtitle, and an optional action button. Callers pick a variant through one of the static
 * factories, which resolve the strings and a BannerKind. The private constructor stores these and
 * inflates and binds the layout at once, so getView can be called right after. PAY_WALL banners
 * show the button and route its taps, wrapped in ClickTracer, to the optional OnActionListener;
 * EMPTY banners hide it.
 */
package app.mail.ui;

import app.core.AMUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.norravel.ashleymadison.xgen.data.model.conversation.MessageCostModel;
import com.norravel.ashleymadison.xgen.data.model.photo.Photo;
import com.norravel.ashleymadison.xgen.data.model.profile.Profile;
import com.squareup.picasso.Picasso;

import app.binding.ScrollLayoutBinding;

import tracing.ClickTracer;
import com.norravel.ashleymadison.xgen.R;

public class ProfileBanner {

    /**
     * Decides only the action button's visibility.
     */
    private enum BannerKind {
        PAY_WALL,
        EMPTY,
    }

    public interface OnActionListener {
        void onAction();
    }

    private final Context context;
    private final BannerKind kind;
    private final String title;
    private final String subtitle;
    private final String actionText;
    private final Profile profile;
    private final OnActionListener listener;
    /**
     * Set once by bindViews during construction; getView relies on it being non-null.
     */
    private ScrollLayoutBinding binding;

    private ProfileBanner(
        Context context,
        BannerKind kind,
        String title,
        String subtitle,
        String actionText,
        Profile profile,
        OnActionListener listener
    ) {
        this.context = context;
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.actionText = actionText;
        this.profile = profile;
        this.listener = listener;
        bindViews();
    }

    @SuppressLint("InflateParams")
    private void bindViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and not attached; the caller adds the root from getView to its
        // own container.
        binding = ScrollLayoutBinding.inflate(inflater, null, false);

        binding.titleText.setText(AMUtils.fromHtml(title));
        binding.subtitleText.setText(AMUtils.fromHtml(subtitle));

        binding.actionButton.setText(actionText);
        // Button text is set even for EMPTY banners, which pass an empty string, but only PAY_WALL
        // makes the button visible.
        binding.actionButton.setVisibility(kind == BannerKind.PAY_WALL ? View.VISIBLE : View.GONE);

        // The listener is attached whatever the kind; a GONE button cannot be tapped, so EMPTY
        // banners never reach it.
        binding.actionButton.setOnClickListener(view -> handleButtonClick(this, view));

        Photo featuredPhoto = profile.getFeaturedPhotoForOther();
        String url = null;

        if (featuredPhoto != null && featuredPhoto.getUrls() != null) {
            // Uses the large image size, unlike the mail rows' thumbnails; with no photo or URL
            // set, url stays null and the placeholder is shown.
            url = featuredPhoto.getUrls().getLarge();
        }

        Picasso.get()
            .load(url)
            .fit()
            .centerCrop()
            .placeholder(profile.getPlaceholderAvatarPrimeIncludedResId())
            .into(binding.avatarImage);

        // The description follows whether a URL was found, not whether the image actually loaded.
        binding.avatarImage.setContentDescription(
            url != null
                ? "User Photo"
                : profile.getPlaceholderAvatarContentDescription()
        );
    }

    /**
     * ClickTracer end runs on both paths, before any exception is rethrown.
     */
    private static void handleButtonClick(ProfileBanner banner, View view) {
        ClickTracer.onClickStart(view);
        try {
            banner.onButtonClicked(view);
            ClickTracer.onClickEnd();
        } catch (Throwable t) {
            ClickTracer.onClickEnd();
            throw t;
        }
    }

    private void onButtonClicked(View v) {
        // forEmptyWithText passes a null listener, so taps do nothing in that case.
        if (listener != null) {
            listener.onAction();
        }
    }

    public static ProfileBanner forPriorityMessage(Context context, Profile profile, OnActionListener listener) {
        // The cost comes from the shared MessageCostModel default and is formatted into the
        // subtitle with the profile's nickname.
        int credits = MessageCostModel.INSTANCE.getPriorityMessageDefaultCost();
        String title = context.getString(R.string.mail_badge_collect);
        String subtitle = context.getString(R.string.banner_priority_subtitle, profile.getNickname(), credits);
        String actionText = context.getString(R.string.banner_priority_action);
        return new ProfileBanner(context, BannerKind.PAY_WALL, title, subtitle, actionText, profile, listener);
    }

    public static ProfileBanner forPayWall(Context context, Profile profile, OnActionListener listener) {
        String title = context.getString(R.string.mail_badge_collect);
        String subtitle = context.getString(R.string.banner_paywall_subtitle, profile.getNickname());
        String actionText = context.getString(R.string.banner_buy_credits);
        return new ProfileBanner(context, BannerKind.PAY_WALL, title, subtitle, actionText, profile, listener);
    }

    /**
     * The subtitle is not personalised, unlike the priority and pay-wall variants; the profile
     * still supplies the photo.
     */
    public static ProfileBanner forUpgrade(Context context, Profile profile, OnActionListener listener) {
        String title = context.getString(R.string.banner_upgrade_title);
        String subtitle = context.getString(R.string.banner_upgrade_subtitle);
        String actionText = context.getString(R.string.banner_buy_credits);
        return new ProfileBanner(context, BannerKind.PAY_WALL, title, subtitle, actionText, profile, listener);
    }

    /**
     * Caller-supplied title and subtitle are still parsed as HTML by bindViews.
     */
    public static ProfileBanner forEmptyWithText(Context context, Profile profile, String title, String subtitle) {
        return new ProfileBanner(context, BannerKind.EMPTY, title, subtitle, "", profile, null);
    }

    /**
     * The listener is kept, but the EMPTY kind hides the button, so nothing calls it through the
     * banner.
     */
    public static ProfileBanner forEmpty(Context context, Profile profile, OnActionListener listener) {
        String title = context.getString(R.string.banner_empty_title);
        String subtitle = context.getString(R.string.banner_empty_subtitle);
        return new ProfileBanner(context, BannerKind.EMPTY, title, subtitle, "", profile, listener);
    }

    public View getView() {
        return binding.getRoot();
    }

}
