/*
 * Binds the action_panel layout: a LinearLayout root holding a close button, two images, four
 * texts and a negative and a positive button. inflate builds the layout and passes it to bind,
 * which finds the nine views in order and stops at the first absent one with a
 * NullPointerException naming its id; a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** View binding of layout/action_panel: the alert and rate-app dialogs' title, texts, images and buttons. */
public final class ActionPanelBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; a root of any other type fails with ClassCastException.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageButton closeButton;
  @NonNull public final ImageView badgeImage;
  @NonNull public final ImageView dialogBannerIv;
  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;
  @NonNull public final TextView dialogTitleTv;
  @NonNull public final TextView dialogMessageTv;
  @NonNull public final Button negativeButton;
  @NonNull public final Button positiveButton;

  private ActionPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull ImageView badgeImage, @NonNull ImageView dialogBannerIv, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView dialogTitleTv, @NonNull TextView dialogMessageTv,
      @NonNull Button negativeButton, @NonNull Button positiveButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.badgeImage = badgeImage;
    this.dialogBannerIv = dialogBannerIv;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dialogTitleTv = dialogTitleTv;
    this.dialogMessageTv = dialogMessageTv;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override @NonNull public LinearLayout getRoot() { return rootView; }

  /**
   * When attachToParent is true, parent must not be null; the root is inflated unattached so
   * inflate returns it rather than the parent.
   */
  @NonNull public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_panel, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Uses nested ifs instead of a labeled block: each success sets id to the next view before
   * looking it up.
   */
  @NonNull public static ActionPanelBinding bind(@NonNull View rootView) {
    int id = R.id.closeButton;
    ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton != null) { id = R.id.badgeImage;
    ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
    if (badgeImage != null) { id = R.id.dialogBannerIv;
    ImageView dialogBannerIv = ViewBindings.findChildViewById(rootView, id);
    if (dialogBannerIv != null) { id = R.id.titleText;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) { id = R.id.subtitleText;
    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    if (subtitleText != null) { id = R.id.dialogTitleTv;
    TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
    if (dialogTitleTv != null) { id = R.id.dialogMessageTv;
    TextView dialogMessageTv = ViewBindings.findChildViewById(rootView, id);
    if (dialogMessageTv != null) { id = R.id.negativeButton;
    Button negativeButton = ViewBindings.findChildViewById(rootView, id);
    if (negativeButton != null) { id = R.id.positiveButton;
    Button positiveButton = ViewBindings.findChildViewById(rootView, id);
    // Reached only when all nine lookups returned a view.
    if (positiveButton != null) {
      return new ActionPanelBinding((LinearLayout) rootView, closeButton, badgeImage, dialogBannerIv, titleText,
          subtitleText, dialogTitleTv, dialogMessageTv, negativeButton, positiveButton);
    }}}}}}}}}
    // If any if fails, control falls out of the nest with id still holding the view that was not
    // found, and this line names it.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
