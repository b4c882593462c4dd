/*
 * Binds a view tree with two image views and one ProfileBadgeView under a ConstraintLayout root.
 * There is no inflate method here, so callers pass an existing view to bind, which finds each
 * child in order and throws at the first one that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.ui.views.ProfileBadgeView;

public final class ProfileBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ProfileBadgeView badgeView;

  private ProfileBadgeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull ProfileBadgeView badgeView) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The result depends only on rootView's children; rootView itself is never matched by id.
   */
  @NonNull
  public static ProfileBadgeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name it.
    int id;
    missingId: {
      id = R.id.image_left;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.profile_badge_badge_view;
      // The generic lookup casts to ProfileBadgeView on assignment, so a view with this id but
      // another type fails with ClassCastException rather than the missing-view error.
      ProfileBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // All three children are found at this point; the cast still requires a ConstraintLayout
      // root.
      return new ProfileBadgeBinding((ConstraintLayout) rootView, imageLeft, imageRight, badgeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
