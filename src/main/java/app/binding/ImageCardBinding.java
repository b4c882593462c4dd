/*
 * Inflates or wraps the image_card layout, whose root is a card, and exposes the card with two
 * image views inside it. inflate creates the tree and passes it to bind. bind reuses the root as
 * card, finds the two image children by id and throws with the name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;
import com.google.android.material.card.MaterialCardView;

public final class ImageCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView image;

  /**
   * Typed AppCompatImageView, while image is a plain ImageView. The view with id is_selected must
   * therefore be an AppCompatImageView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView isSelected;

  private ImageCardBinding(@NonNull final MaterialCardView rootView,
      @NonNull final MaterialCardView card, @NonNull final ImageView image,
      @NonNull final AppCompatImageView isSelected) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.isSelected = isSelected;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull final View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // when both children exist. card and getRoot() then refer to the same object.
      final MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.image;
      final ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.is_selected;
      final AppCompatImageView isSelected = ViewBindings.findChildViewById(rootView, id);
      if (isSelected == null) {
        break missingId;
      }

      return new ImageCardBinding((MaterialCardView) rootView, card, image, isSelected);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
