/*
 * Inflates or wraps the recycler_list2 layout and keeps final references to its divider, details
 * container, more and action buttons, item list and three text views. inflate creates the tree and
 * passes the root to bind. bind resolves all eight children in a fixed order and builds the
 * binding only when none is missing. Otherwise it throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final Button actionButton;

  /**
   * The RecyclerView is exposed exactly as inflated. This binding sets no adapter or layout
   * manager, so the caller must attach them.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private RecyclerListBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final View divider, @NonNull final LinearLayout detailsLayout,
      @NonNull final ImageButton moreButton, @NonNull final Button actionButton,
      @NonNull final RecyclerView itemList, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.divider = divider;
    this.detailsLayout = detailsLayout;
    this.moreButton = moreButton;
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching so parent supplies layout parameters. The view joins parent below
    // only if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull final View rootView) {
    // When a lookup fails, id holds the id of the missing view.
    int id;
    // The order runs from divider to footer text. A break leaves id on the first missing view, so
    // with recycler_list2_divider and item_list both gone, only the divider's name appears in the
    // error.
    missingId: {
      id = R.id.recycler_list2_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.recycler_list2_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.item_list;
      // The result is assigned to a RecyclerView, so a view of another class under item_list
      // throws a ClassCastException here rather than being reported as missing.
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.recycler_list2_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler_list2_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.recycler_list2_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root must be a ConstraintLayout for the cast.
      return new RecyclerListBinding2((ConstraintLayout) rootView, divider, detailsLayout,
          moreButton, actionButton, itemList, titleText, subtitleText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
