/*
 * Binds the profile_card2 layout. inflate builds it, and bind pulls a button, four text views and
 * an image from a ConstraintLayout root into final fields. A missing ID stops bind with a
 * NullPointerException naming that ID, and a root of another type fails the final cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView footerText;

  private ProfileCardBinding2(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull ImageView imageView, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.imageView = imageView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches directly. The root is added to parent afterwards only when
   * attachToParent is true, which then needs a non-null parent or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ProfileCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in declaration order, each preceded by recording its ID. The instance is built
   * only after the sixth, caption_view, is found.
   */
  @NonNull
  public static ProfileCardBinding2 bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.item_card_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, R.id.item_card_button);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_view);
      if (titleText == null) {
        break missingId;
      }

      // subtitleText is filled from action_text and detailText from description_view, so error
      // messages and layout edits go by these IDs, not by the field names.
      id = R.id.action_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.action_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView detailText = ViewBindings.findChildViewById(rootView, R.id.description_view);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.item_card_icon_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.item_card_icon_view);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.caption_view;
      TextView footerText = ViewBindings.findChildViewById(rootView, R.id.caption_view);
      if (footerText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ProfileCardBinding2((ConstraintLayout) rootView, actionButton, titleText,
          subtitleText, detailText, imageView, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
