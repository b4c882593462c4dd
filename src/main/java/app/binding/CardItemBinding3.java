/*
 * Inflates or wraps the card_item3 layout and holds final references to its card, thumbnail image
 * and status icon. inflate creates the tree and delegates to bind. bind looks up the three
 * children in a fixed order and either builds the binding or throws, naming the first id it could
 * not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView statusIcon;

  private CardItemBinding3(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialCardView card, @NonNull final ImageView thumbnailImage,
      @NonNull final AppCompatImageView statusIcon) {
    this.rootView = rootView;
    this.card = card;
    this.thumbnailImage = thumbnailImage;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding3 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // At this point parent only provides layout parameters. The view joins parent below only when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.card_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull final View rootView) {
    // When a lookup fails, id holds the id of the missing view.
    int id;
    // A null from any lookup breaks out with id still holding that view's id. The exception below
    // then reports that one id, even if later views are also absent.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.status_icon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded. The cast requires the layout root to
      // be a ConstraintLayout.
      return new CardItemBinding3((ConstraintLayout) rootView, card, thumbnailImage, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
