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
 * Holds the fourteen child views of one overlay layout with a ConstraintLayout root. Every field
 * is non-null once bind returns, so callers need no null checks.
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
   * Binds a view tree inflated elsewhere, since this class has no inflate method. All thirteen
   * children must exist or this throws; it never binds partially.
   */
  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // id is set just before each lookup so that, when a lookup returns null, the error below names
    // exactly that view. Keep each assignment ahead of its lookup when reordering.
    missingId: {
      id = 2131361853;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, 2131361853);
      if (firstPanel == null) {
        break missingId;
      }

      id = 2131362317;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, 2131362317);
      if (secondPanel == null) {
        break missingId;
      }

      id = 2131362469;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, 2131362469);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362793;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, 2131362793);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362892;
      LinearLayout thirdPanel = ViewBindings.findChildViewById(rootView, 2131362892);
      if (thirdPanel == null) {
        break missingId;
      }

      id = 2131363331;
      View divider = ViewBindings.findChildViewById(rootView, 2131363331);
      if (divider == null) {
        break missingId;
      }

      id = 2131363996;
      TextView titleText = ViewBindings.findChildViewById(rootView, 2131363996);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364001;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131364001);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364003;
      TextView valueText = ViewBindings.findChildViewById(rootView, 2131364003);
      if (valueText == null) {
        break missingId;
      }

      id = 2131364015;
      TextView labelText = ViewBindings.findChildViewById(rootView, 2131364015);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364022;
      TextView hintText = ViewBindings.findChildViewById(rootView, 2131364022);
      if (hintText == null) {
        break missingId;
      }

      id = 2131364086;
      ImageView iconView = ViewBindings.findChildViewById(rootView, 2131364086);
      if (iconView == null) {
        break missingId;
      }

      id = 2131364138;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, 2131364138);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException rather than the missing-view error.
      return new OverlayBinding((ConstraintLayout) rootView, firstPanel, secondPanel, firstButton,
          secondButton, thirdPanel, divider, titleText, subtitleText, valueText, labelText,
          hintText, iconView, closeButton);
    }
    // getResourceName gives the full "package:type/entry" name, which reads far better in the
    // message than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
