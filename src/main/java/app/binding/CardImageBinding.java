/*
 * Inflates or binds a card layout whose ConstraintLayout root contains two image views, a title
 * text, a subtitle text and a CardView, and exposes them as final fields. inflate builds the view
 * tree and passes it to bind. bind looks up each child by ID in turn and either constructs the
 * binding or throws an exception naming the missing ID.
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

public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView thumbnail;

  private CardImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull CardView cardView,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cardView = cardView;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root itself, which bind needs; attaching is then done by
    // hand. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the labeled block with id still set to that view's ID. For
    // example, if header_text is absent, the exception names header_text and the three lookups
    // after it never run.
    int id;
    missingId: {
      id = R.id.card_image_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_image_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_image_card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout fails with
      // ClassCastException at this point, after all five children were already found.
      return new CardImageBinding((ConstraintLayout) rootView, imageView, titleText, subtitleText,
          cardView, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
