/*
 * Binds the toolbar_screen layout: three AppCompatImageViews, a button, two labels and a Toolbar
 * under a ConstraintLayout root. inflate builds the layout and adds it to a parent if asked, then
 * bind finds all seven views by ID. bind returns an instance only when every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/** @noinspection unused, rawtypes, unchecked */
public final class ToolbarScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final AppCompatImageView thirdIcon;

  /**
   * The androidx.appcompat Toolbar, not the platform android.widget.Toolbar; a view of the other
   * class with this ID throws ClassCastException in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatButton actionButton,
      @NonNull TextView firstLabel, @NonNull AppCompatImageView secondIcon,
      @NonNull TextView secondLabel, @NonNull AppCompatImageView thirdIcon,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.actionButton = actionButton;
    this.firstLabel = firstLabel;
    this.secondIcon = secondIcon;
    this.secondLabel = secondLabel;
    this.thirdIcon = thirdIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; when attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.toolbar_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the missing view's ID.
    int id;
    missingId: {
      // Lookups run in field order from leftIcon to toolbar; for example, if both secondLabel and
      // toolbar are absent, the message names secondLabel.
      id = R.id.leftIcon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.actionButton;
      // The declared type applies a cast; a view with this ID that is not an AppCompatButton
      // throws ClassCastException.
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Checked last, so a missing toolbar is reported only when the other six views were found.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here, after
      // all lookups.
      return new ToolbarScreenBinding((ConstraintLayout) rootView, leftIcon, actionButton,
          firstLabel, secondIcon, secondLabel, thirdIcon, toolbar);
    }
    // Reached only by a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
