/*
 * Binds a layout with two images, a divider and two text views under a ConstraintLayout root. bind
 * takes a view the caller already holds, finds the five children by ID and returns the binding, or
 * throws a NullPointerException naming the first ID it could not find. The container field is the
 * root itself, so it and getRoot return the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/** @noinspection unused, rawtypes, unchecked */
public final class ImagePairDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ImagePairDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull View divider, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.container = container;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.divider = divider;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePairDetailBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the missing view's ID.
    int id;
    missingId: {
      // Container is the root, cast rather than looked up. A root of another class throws
      // ClassCastException here, before any ID is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.divider;
      // Kept as a plain View, so any class of view with this ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      // title and subtitle are read from the plain title and subtitle IDs; a view of another class
      // with either ID throws ClassCastException at the assignment.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field and is the same object already stored as
      // container.
      return new ImagePairDetailBinding((ConstraintLayout) rootView, container, firstImage,
          secondImage, divider, title, subtitle);
    }
    // Reached only by a break, so id holds the last ID that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
