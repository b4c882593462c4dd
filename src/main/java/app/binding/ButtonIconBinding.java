/*
 * Binds the button_icon layout, a RelativeLayout root holding a button, a LinearLayout container
 * and an image icon. inflate creates the view tree without attaching it by default and passes it
 * to bind. bind looks up each child by id and builds the binding only when all three are found;
 * otherwise it throws a NullPointerException naming the missing resource, so callers never get a
 * partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView icon;

  private ButtonIconBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull LinearLayout container, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams that suit parent without
    // adding it; the addView below attaches it only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.button_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonIconBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Checked in the order button, container, icon; the first absent one is the id named in the
      // exception.
      id = R.id.button_icon_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_icon_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.button_icon_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the tree's root is not a RelativeLayout, even
      // when every child was found.
      return new ButtonIconBinding((RelativeLayout) rootView, button, container, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
