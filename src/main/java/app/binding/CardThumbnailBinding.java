/*
 * Wraps a card whose root is a MaterialCardView, giving typed references to its thumbnail image
 * and its title text. There is only bind, so the view must already exist. bind finds the two
 * children in order and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardThumbnailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final TextView title;

  private CardThumbnailBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardThumbnailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name the missing one
    int id;
    missingId: {
      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The title is looked up under card_action_title_text, so a layout that gives it a different
      // ID fails at this step.
      id = R.id.card_action_title_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView; any other root throws
      // ClassCastException after both lookups have passed.
      return new CardThumbnailBinding((MaterialCardView) rootView, thumbnail, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
