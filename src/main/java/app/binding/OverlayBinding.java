/*
 * Wraps an already-inflated overlay view whose root is a ConstraintLayout. bind resolves its
 * panels, buttons, text views, divider and icon once and exposes them as final public fields. With
 * no inflate method, the caller must inflate or include the layout and pass its root in. Any
 * missing ID ends the lookups and throws a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Thirteen public view fields plus the private root. All are assigned once in the private
 * constructor and never reassigned.
 */
public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final LinearLayout thirdPanel;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageButton closeButton;

  private OverlayBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout firstPanel,
      @NonNull LinearLayout secondPanel, @NonNull ImageButton firstButton,
      @NonNull ImageButton secondButton, @NonNull LinearLayout thirdPanel, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView labelText, @NonNull TextView hintText, @NonNull ImageView iconView,
      @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdPanel = thirdPanel;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.iconView = iconView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run top to bottom in declaration order, and id is updated before each one, so the
   * thrown message names the first absent view. For instance, if overlay_title_text is missing,
   * six views are found, id holds overlay_title_text, and the six later lookups never run.
   */
  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.first_panel;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, R.id.first_panel);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.second_panel;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, R.id.second_panel);
      if (secondPanel == null) {
        break missingId;
      }

      // The button bar binding searches this same first_button ID, so both bindings resolve the
      // same resource ID, each within its own root.
      id = R.id.first_button;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, R.id.first_button);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.overlay_second_button;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, R.id.overlay_second_button);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_panel;
      LinearLayout thirdPanel = ViewBindings.findChildViewById(rootView, R.id.third_panel);
      if (thirdPanel == null) {
        break missingId;
      }

      id = R.id.overlay_divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.overlay_divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.overlay_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.overlay_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.overlay_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.overlay_subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.overlay_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, R.id.overlay_value_text);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.overlay_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, R.id.overlay_label_text);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.overlay_hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, R.id.overlay_hint_text);
      if (hintText == null) {
        break missingId;
      }

      // The icon comes from the footer_icon ID rather than an overlay_ prefixed one, so search for
      // that name when tracing it in the layout.
      id = R.id.footer_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.footer_icon);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.overlay_close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.overlay_close_button);
      if (closeButton == null) {
        break missingId;
      }

      // The cast happens last, so a root of the wrong type is only detected after all thirteen
      // views were found, as a ClassCastException.
      return new OverlayBinding((ConstraintLayout) rootView, firstPanel, secondPanel, firstButton,
          secondButton, thirdPanel, divider, titleText, subtitleText, valueText, labelText,
          hintText, iconView, closeButton);
    }
    // getResources on the root view supplies the resource table that turns the numeric ID into a
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
