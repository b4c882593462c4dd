/*
 * Binds the nine child views of the card_item4 layout, whose root is a ConstraintLayout, to public
 * final fields: an action button, four image views, a nested content layout and three text views.
 * inflate creates the layout without attaching it, optionally adds it to parent, and passes it to
 * bind. bind fetches each child by id, stops at the first one absent, and throws an exception
 * carrying that id's resource name; only when all nine are found does it call the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class CardItemBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView flagView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AppCompatImageView badgeView;

  @NonNull
  public final AppCompatImageView starView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private CardItemBinding4(@NonNull ConstraintLayout root, @NonNull MaterialButton actionButton,
      @NonNull AppCompatImageView photoView, @NonNull AppCompatImageView badgeView,
      @NonNull AppCompatImageView starView, @NonNull AppCompatImageView flagView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView footerView) {
    this.root = root;
    this.actionButton = actionButton;
    this.photoView = photoView;
    this.badgeView = badgeView;
    this.starView = starView;
    this.flagView = flagView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * parent may be null for an unattached inflate, but when attachToParent is true parent.addView
   * runs, so parent has to be non-null in that case.
   */
  @NonNull
  public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than parent, so bind receives
    // the layout itself.
    View root = inflater.inflate(R.layout.card_item4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding4 bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id on
    // the view that was not found; lookups run in the order written here, which decides which id
    // is reported when several are absent.
    missingId: {
      id = R.id.card_item4_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.photo_view;
      AppCompatImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      AppCompatImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // The starView field is filled from the view with id star_icon.
      id = R.id.star_icon;
      AppCompatImageView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      id = R.id.flag_view;
      AppCompatImageView flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      // The inner ConstraintLayout is looked up like any other child and stored separately from
      // root.
      id = R.id.card_item4_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.card_item4_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.card_item4_subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.card_item4_footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Argument order here follows the constructor signature, which differs from the field
      // declaration order, so a new view must be added at matching positions in the constructor,
      // its assignments and this call.
      return new CardItemBinding4((ConstraintLayout) rootView, actionButton, photoView, badgeView,
          starView, flagView, contentLayout, titleView, subtitleView, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
