/*
 * Inflates or wraps the profile_badge2 layout and keeps final references to its ProfileBadgeView
 * and status icon. inflate builds the tree and passes it to bind. bind looks up the badge, then
 * the icon, and throws naming the first id missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.ui.views.ProfileBadgeView;

public final class ProfileBadgeBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfileBadgeView badge;

  @NonNull
  public final AppCompatImageView statusIcon;

  private ProfileBadgeBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final ProfileBadgeView badge, @NonNull final AppCompatImageView statusIcon) {
    this.rootView = rootView;
    this.badge = badge;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBadgeBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent lends only layout parameters here. Attaching happens below on request, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.profile_badge2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBadgeBinding2 bind(@NonNull final View rootView) {
    // When a lookup fails, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.badge;
      ProfileBadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // card_item3 also uses the status_icon id. Each bind searches only under its own rootView,
      // so the shared id does not pick up the other layout's view.
      id = R.id.status_icon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // Both views were found. The root must be a ConstraintLayout, or this cast throws.
      return new ProfileBadgeBinding2((ConstraintLayout) rootView, badge, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
