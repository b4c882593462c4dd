/*
 * Inflates or wraps a card layout whose root is a CardView and exposes its title, subtitle,
 * amount, status, label, note, divider and container children as final fields. inflate creates the
 * view tree and delegates to bind. bind looks up every child by ID and then builds the binding in
 * one constructor call, and getRoot returns that root typed as CardView. Either entry point fails
 * fast with an exception naming the first ID it could not find.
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

public final class CardDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  private CardDetailBinding(@NonNull CardView rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull LinearLayout container, @NonNull TextView amount,
      @NonNull TextView status, @NonNull CardView card, @NonNull TextView label,
      @NonNull TextView note, @NonNull View divider) {
    this.rootView = rootView;
    this.amount = amount;
    this.card = card;
    this.container = container;
    this.label = label;
    this.note = note;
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
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false still lets the parent supply layout parameters,
    // but the call returns the new root itself. Passing true to inflate would return the parent
    // instead, so bind would receive the wrong view. The root is attached by hand below, and only
    // when the caller asks.
    View root = inflater.inflate(R.layout.card_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported by name.
    int id;
    missingId: {
      id = R.id.card_detail_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The card field is the root view itself cast to CardView, not a looked-up child, so it has
      // no missing-ID check. A root of another type throws ClassCastException here, before the
      // remaining lookups run.
      CardView card = (CardView) rootView;

      id = R.id.card_detail_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new CardDetailBinding((CardView) rootView, title, subtitle, container, amount, status,
          card, label, note, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
