/*
 * Wraps an already inflated view and exposes a constraint layout, an image, a Material card and
 * two text views found beneath it. Only bind is offered, so inflation happens elsewhere. bind
 * performs five ID lookups in a fixed order, and the first one that returns null ends the sequence
 * and leads to an exception naming that ID. When all five succeed, the root is stored uncast as a
 * plain View, so any root type is accepted.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardImageBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView title;

  private CardImageBinding2(@NonNull View rootView, @NonNull ConstraintLayout content,
      @NonNull ImageView image, @NonNull MaterialCardView card, @NonNull TextView title,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.content = content;
    this.description = description;
    this.image = image;
    this.card = card;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported by name.
    int id;
    missingId: {
      // A failed lookup here stops the search, so later missing views go unreported until this one
      // exists. If both content and title are absent, for example, only the content ID appears in
      // the message.
      id = R.id.card_image2_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.card_image2_card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_image2_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.card_image2_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The constructor takes content, image, card, title and description in that order, which is
      // not the order the fields are declared. When adding a view, the arguments here must match
      // the constructor's parameter order.
      return new CardImageBinding2(rootView, content, image, card, title, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
