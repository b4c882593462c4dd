/*
 * Binds the profile_card layout under a ConstraintLayout root. inflate builds the layout and adds
 * it to a parent if asked; bind finds eight views by ID, wraps the info view in a
 * CardInfoBinding2, and exposes the root itself as contentLayout. The first missing ID makes bind
 * throw a NullPointerException naming it, so a returned instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravel.ashleymadison.xgen.ui.views.ProfileBadgeView;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/** @noinspection unused, rawtypes, unchecked */
public final class ProfileCardBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the container ID, unlike contentLayout, which is the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final CardInfoBinding2 info;

  @NonNull
  public final ProfileBadgeView badge;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View overlay;

  private ProfileCardBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView avatar, @NonNull TextView name, @NonNull RoundedImageView photo,
      @NonNull CardInfoBinding2 info, @NonNull ProfileBadgeView badge, @NonNull ImageView icon,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.avatar = avatar;
    this.name = name;
    this.photo = photo;
    this.info = info;
    this.badge = badge;
    this.icon = icon;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater does not add the view; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding3 bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the missing view's ID.
    int id;
    // Order matters only for which missing ID is reported: container is checked first, overlay
    // last.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // contentLayout is the root, cast rather than looked up; a root of another class throws
      // ClassCastException here, after container was found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.info;
      View info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      // The info view becomes the root of a nested CardInfoBinding2, exposed as the info field.
      CardInfoBinding2 binding_info = CardInfoBinding2.bind(info);

      id = R.id.badge;
      // Typed as the custom ProfileBadgeView; a view with this ID of another class throws
      // ClassCastException at this assignment.
      ProfileBadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.overlay;
      // Kept as a plain View, so any view class with the overlay ID is accepted.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // rootView and contentLayout hold the same object.
      return new ProfileCardBinding3((ConstraintLayout) rootView, container, contentLayout, avatar,
          name, photo, binding_info, badge, icon, overlay);
    }
    // id still holds the lookup that failed, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
