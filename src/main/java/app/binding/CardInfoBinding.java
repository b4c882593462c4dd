/*
 * Inflates or wraps the card_info layout, whose root is itself a card, and exposes that card with
 * two text views from inside it. inflate builds the tree and passes it to bind. bind reuses the
 * root as card and searches for the two text views, throwing with the resource name of the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;
import com.google.android.material.card.MaterialCardView;

public final class CardInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView summary;

  private CardInfoBinding(@NonNull final MaterialCardView rootView,
      @NonNull final MaterialCardView card, @NonNull final TextView subTitle,
      @NonNull final TextView summary) {
    this.rootView = rootView;
    this.card = card;
    this.subTitle = subTitle;
    this.summary = summary;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent without attaching gives the root the layout params of parent. When
    // attachToParent is true, parent must be non-null for the addView below.
    final View root = inflater.inflate(R.layout.card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInfoBinding bind(@NonNull final View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      // card is the root cast, not a child that was looked up, so card and getRoot() return the
      // same object. A root that is not a MaterialCardView throws ClassCastException here, before
      // any id is searched.
      final MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.sub_title;
      final TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.summary;
      final TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      return new CardInfoBinding((MaterialCardView) rootView, card, subTitle, summary);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
