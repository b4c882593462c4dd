/*
 * Binds the control_panel layout: ten required children under a ConstraintLayout root. One of
 * these children is an included layout wrapped in its own ButtonCardBinding. inflate creates the
 * tree detached, optionally adds it to a parent, then hands it to bind. bind looks up the children
 * in a fixed order, stops at the first missing one and throws with its resource name. The nested
 * header binding is built mid-sequence, right after its container view is found, so its own
 * lookups run before the title, text, avatar, separator and footer lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View divider;

  /**
   * Holds the nested binding for the included header, not the header View itself; the header's
   * inner views are reached through this object.
   */
  @NonNull
  public final ButtonCardBinding header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout footer;

  private ControlPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull Button actionButton, @NonNull View divider,
      @NonNull ButtonCardBinding header, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull ImageView avatar,
      @NonNull View separator, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.divider = divider;
    this.header = header;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.avatar = avatar;
    this.separator = separator;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only contributes layout params; adding to parent is a
    // separate step below.
    View root = inflater.inflate(R.layout.control_panel, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from any lookup lands after this block, with id naming the view that was not found.
    // For example, if only the footer is missing, nine lookups and the nested header bind succeed,
    // id is R.id.control_panel_footer, and the exception reports that name.
    missingId: {
      id = R.id.control_panel_back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.control_panel_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.control_panel_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.control_panel_header;
      // Only the presence of the header container is checked at this level, so it is typed as a
      // plain View; typed access comes from the nested binding built next.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Lookups inside the included view are delegated to ButtonCardBinding.bind. Anything it
      // throws propagates straight out of this method, skipping the missing-id message below and
      // every later lookup.
      ButtonCardBinding bindingHeader = ButtonCardBinding.bind(header);

      id = R.id.control_panel_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.control_panel_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.control_panel_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.control_panel_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.control_panel_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.control_panel_footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException even
      // though every child was found.
      return new ControlPanelBinding((ConstraintLayout) rootView, backButton, actionButton, divider,
          bindingHeader, titleText, subtitleText, detailText, avatar, separator, footer);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
