/*
 * Binds the profile_item layout, whose ConstraintLayout root holds a header, avatar, name, photo,
 * an included card-info section, a custom badge view, an image and an overlay view. bind finds
 * each by ID and binds the included section through CardInfoBinding2.bind. It exposes the root
 * twice, through getRoot and as bodyLayout. The first ID not found ends bind with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.ui.views.ProfileBadgeView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundedImageView photoView;

  /**
   * A nested binding built from the view under badge_binding, not that view itself.
   */
  @NonNull
  public final CardInfoBinding2 badgeBinding;

  @NonNull
  public final ProfileBadgeView badgeView;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final View overlayView;

  private ProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull AppCompatImageView avatarImage, @NonNull TextView nameText,
      @NonNull RoundedImageView photoView, @NonNull CardInfoBinding2 badgeBinding,
      @NonNull ProfileBadgeView badgeView, @NonNull ImageView statusImage,
      @NonNull View overlayView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.photoView = photoView;
    this.badgeBinding = badgeBinding;
    this.badgeView = badgeView;
    this.statusImage = statusImage;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.header_layout);
      if (headerLayout == null) {
        break missingId;
      }

      // The root view itself is also exposed as the body layout.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      // id still holds header_layout during the bodyLayout cast above, which cannot break. A root
      // that is not a ConstraintLayout throws ClassCastException at that cast, after only the
      // header lookup.
      id = R.id.profile_item_avatar_image;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, R.id.profile_item_avatar_image);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profile_item_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, R.id.profile_item_name_text);
      if (nameText == null) {
        break missingId;
      }

      // photoView is read from status_icon. Below, statusImage comes from overlay_image, badgeView
      // from profile_card_content_layout and overlayView from profile_card_divider_view, so
      // messages name those IDs.
      id = R.id.status_icon;
      RoundedImageView photoView = ViewBindings.findChildViewById(rootView, R.id.status_icon);
      if (photoView == null) {
        break missingId;
      }

      // The included section is first found as a plain View, so its absence is reported as
      // badge_binding like any other gap.
      id = R.id.badge_binding;
      View badge = ViewBindings.findChildViewById(rootView, R.id.badge_binding);
      if (badge == null) {
        break missingId;
      }
      // CardInfoBinding2.bind runs before the badge view and the later lookups, so an exception
      // from it surfaces ahead of their checks.
      CardInfoBinding2 badgeBinding = CardInfoBinding2.bind(badge);

      id = R.id.profile_card_content_layout;
      ProfileBadgeView badgeView = ViewBindings.findChildViewById(rootView, R.id.profile_card_content_layout);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.overlay_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, R.id.overlay_image);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.profile_card_divider_view;
      View overlayView = ViewBindings.findChildViewById(rootView, R.id.profile_card_divider_view);
      if (overlayView == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object as bodyLayout.
      return new ProfileItemBinding((ConstraintLayout) rootView, headerLayout, bodyLayout,
          avatarImage, nameText, photoView, badgeBinding, badgeView, statusImage, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
