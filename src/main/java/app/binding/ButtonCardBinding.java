/*
 * Wraps a view tree that is already inflated and exposes a button, a card and two text views found
 * inside it. Only bind is offered, so the caller inflates or includes the layout elsewhere and
 * passes its root. bind checks the four ids in turn and either returns a binding holding all of
 * them or throws an exception naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;
import com.google.android.material.card.MaterialCardView;

public final class ButtonCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView summary;

  private ButtonCardBinding(@NonNull final ConstraintLayout rootView, @NonNull final Button button,
      @NonNull final MaterialCardView card, @NonNull final TextView subTitle,
      @NonNull final TextView summary) {
    this.rootView = rootView;
    this.button = button;
    this.card = card;
    this.subTitle = subTitle;
    this.summary = summary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull final View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    // Lookups run in field order. If button and card are found but button_card_sub_title is not,
    // id holds that id when the block exits and summary is never searched.
    missingId: {
      id = R.id.button;
      final Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card;
      final MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.button_card_sub_title;
      final TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.summary;
      final TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every child has been found.
      return new ButtonCardBinding((ConstraintLayout) rootView, button, card, subTitle, summary);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
