/*
 * Inflates or wraps a card layout with a CardView root and exposes a container, four text views, a
 * divider and the card itself as final fields. inflate builds the view tree and hands its root to
 * bind. bind resolves each child by ID, uses the cast root for both rootView and card, and then
 * invokes the private constructor once. A layout lacking any looked-up ID produces an exception
 * naming that ID instead of a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardLinearBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  private CardLinearBinding(@NonNull CardView rootView, @NonNull LinearLayout container,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull CardView card,
      @NonNull TextView amount, @NonNull TextView status, @NonNull View divider) {
    this.rootView = rootView;
    this.amount = amount;
    this.card = card;
    this.container = container;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that this call returns the new view rather than the
    // parent. The parent, when present, still provides layout parameters.
    View root = inflater.inflate(R.layout.card_linear, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLinearBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported by name.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.status;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // card needs no lookup because it is the root cast to CardView, so getRoot and card refer to
      // the same object. A root of any other type throws ClassCastException here.
      CardView card = (CardView) rootView;

      id = R.id.card_detail_label;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.note;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Several constructor parameters share the TextView type, so arguments passed in the wrong
      // position still compile. The order here must follow the constructor's parameter list
      // exactly.
      return new CardLinearBinding((CardView) rootView, container, title, subtitle, card, amount,
          status, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
