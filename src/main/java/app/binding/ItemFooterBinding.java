/*
 * Exposes the item_footer layout's details container, close button, two text views and action
 * button as typed fields. inflate creates the tree and passes it to bind, which checks each child
 * in order. bind throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ItemFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialButton actionButton;

  private ItemFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout detailsLayout, @NonNull ImageButton closeButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.detailsLayout = detailsLayout;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params because false is passed; the view is
    // attached below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFooterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name it.
    int id;
    // A null result at any step breaks out with id holding the id just searched, so the error
    // reports that view and skips all later lookups.
    missingId: {
      id = R.id.item_footer_details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.item_footer_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // subtitleText is bound to the view with id empty_text; the field name does not follow the
      // id, so look up by id when editing the layout.
      id = R.id.empty_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.item_footer_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Success requires the root to be a ConstraintLayout and all five children present.
      return new ItemFooterBinding((ConstraintLayout) rootView, detailsLayout, closeButton,
          titleText, subtitleText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
