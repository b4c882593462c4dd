/*
 * Holds typed references to the header, body and footer text views and the cancel and submit
 * buttons of the button_panel3 layout, whose root is a ConstraintLayout. Callers either inflate
 * the layout through inflate, which hands the new view to bind, or call bind on a view they
 * already have. bind looks up each child by id in a fixed order and builds the binding only if
 * every lookup succeeds; otherwise it throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ButtonPanelBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView headerView;

  private ButtonPanelBinding3(@NonNull ConstraintLayout root, @NonNull TextView bodyView,
      @NonNull Button cancelButton, @NonNull TextView footerView,
      @NonNull MaterialButton submitButton, @NonNull TextView headerView) {
    this.root = root;
    this.bodyView = bodyView;
    this.cancelButton = cancelButton;
    this.footerView = footerView;
    this.submitButton = submitButton;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonPanelBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of parent, which is
    // what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.button_panel3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding3 bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names exactly the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.body_view;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.header_view;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The cast needs the bound view's root to be a ConstraintLayout; another root type fails
      // here with a ClassCastException even when all children were found.
      return new ButtonPanelBinding3((ConstraintLayout) rootView, bodyView, cancelButton,
          footerView, submitButton, headerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
