/*
 * Binds a ConstraintLayout root holding a MaterialButton, a RoundedImageView and two text views.
 * The no-parent inflate overload forwards to the full one, which inflates and hands the root to
 * bind. bind resolves the four children in order and builds the binding, or throws naming the
 * first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  private RoundedImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull RoundedImageView avatarImage,
      @NonNull TextView nameText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root gets no parent layout params from the
    // inflater and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is referenced through a fully qualified R class from another package, whereas
    // every ID in bind comes from the unqualified R. As in the other inflate methods, a non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(com.norravel.ashleymadison.xgen.R.layout.rounded_image1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedImageBinding bind(@NonNull View rootView) {
    // Trace: if the avatar image is absent, id is rounded_image_avatar_image at the break, so the
    // message names it and the two text lookups do not run.
    int id;
    missingId: {
      id = R.id.rounded_image_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.rounded_image_avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.rounded_image_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.rounded_image_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Casting the root requires the inflated layout's top view to be a ConstraintLayout.
      return new RoundedImageBinding((ConstraintLayout) rootView, actionButton, avatarImage,
          nameText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
