/*
 * Gives typed access to the views of the card_image_text layout. inflate builds the layout from
 * its resource and hands the root to bind, while bind alone can wrap a view tree that already
 * exists. bind finds four required children by id, casts the root to MaterialCardView and stores
 * each reference in a final field. Once built, the object keeps the same views for its whole life,
 * and getRoot returns the card that contains them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardImageTextBinding implements ViewBinding {
  /**
   * Private and typed as MaterialCardView because bind casts the root to that class before calling
   * the constructor.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView titleText;

  private CardImageTextBinding(@NonNull MaterialCardView rootView,
      @NonNull RoundedImageView avatarImage, @NonNull ConstraintLayout contentLayout,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the layout's own root rather than parent, while a
    // given parent still supplies the layout params. Attaching is then done by addView, so parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.card_image_text_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.card_image_text_avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.card_image_text_title_text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_image_text_subtitle_text;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only after all four lookups return views. A root that is not a MaterialCardView
      // makes this cast throw ClassCastException.
      return new CardImageTextBinding((MaterialCardView) rootView, avatarImage, contentLayout,
          subtitleText, titleText);
    }
    // id still holds the id whose lookup came back null, so the message names the first missing
    // view in lookup order. For example, if the content layout is absent, the message names it
    // even when other views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
