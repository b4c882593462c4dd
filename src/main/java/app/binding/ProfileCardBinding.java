/*
 * Binds the profile_card1 layout, whose root ConstraintLayout is exposed twice: through getRoot
 * and through the photoImage field. bind finds the name text, then a nested CardInfoBinding2
 * header, then six more children, in that order, before building the binding. inflate builds the
 * view tree and hands its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.ui.views.ProfileBadgeView;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView cardView;

  /**
   * The lookup's generic result is cast to the declared type on assignment, so a view of another
   * class at this ID throws ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public final ProfileBadgeView contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final CardInfoBinding2 headerView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView overlayImage;

  /**
   * The same object as rootView, taken by casting the root rather than by lookup, so any change
   * made through one shows through the other.
   */
  @NonNull
  public final ConstraintLayout photoImage;

  @NonNull
  public final CardView badgeView;

  private ProfileCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull ImageView cardView,
      @NonNull ProfileBadgeView contentLayout, @NonNull View dividerView,
      @NonNull CardInfoBinding2 headerView, @NonNull TextView nameText,
      @NonNull ImageView overlayImage, @NonNull ConstraintLayout photoImage,
      @NonNull CardView badgeView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.headerView = headerView;
    this.nameText = nameText;
    this.overlayImage = overlayImage;
    this.photoImage = photoImage;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind casts; attaching happens
    // separately below when asked for.
    View root = inflater.inflate(R.layout.profile_card1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Taken from the root by a cast, not looked up, because the child lookup does not match the
      // root itself. A root that is not a ConstraintLayout throws ClassCastException here, before
      // the later IDs are checked.
      ConstraintLayout photoImage = (ConstraintLayout) rootView;

      // The header is bound right away through CardInfoBinding2.bind, so a failure inside it
      // surfaces before the avatar and the remaining views are checked.
      id = R.id.badge_binding;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      CardInfoBinding2 headerView_binding = CardInfoBinding2.bind(headerView);

      id = R.id.profile_card_avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profile_card_content_layout;
      ProfileBadgeView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.profile_card_badge_view;
      CardView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // cardView holds the ImageView found by this ID; the CardView is the badgeView field, found
      // by the lookup above.
      id = R.id.profile_card_card_view;
      ImageView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.overlay_image;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.profile_card_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // This repeats the cast already made for photoImage, so it cannot fail once that cast has
      // passed.
      return new ProfileCardBinding((ConstraintLayout) rootView, avatarImage, cardView,
          contentLayout, dividerView, headerView_binding, nameText, overlayImage, photoImage,
          badgeView);
    }
    // If both overlay_image and profile_card_divider_view are absent, only overlay_image is named,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
