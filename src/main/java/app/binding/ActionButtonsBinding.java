/*
 * Holds typed references to the views of the action_buttons layout, whose root is a
 * ConstraintLayout. inflate creates that layout and passes its root to bind. bind looks up seven
 * required children by id in a fixed order and only then calls the private constructor, so the
 * public fields are assigned once and are not null afterwards. If any child is missing, bind stops
 * at that id and throws a NullPointerException naming it, so no partly filled binding is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// ====== 2131558888 ======
public final class ActionButtonsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the public fields are the children found beneath
   * this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View rightDivider;

  private ActionButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ImageButton backButton, @NonNull LinearLayout buttonRow,
      @NonNull View leftDivider, @NonNull TextView locationText, @NonNull TextView nameText,
      @NonNull View rightDivider) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.buttonRow = buttonRow;
    this.leftDivider = leftDivider;
    this.locationText = locationText;
    this.nameText = nameText;
    this.rightDivider = rightDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the new root gets layout parameters from it. Inflating with
    // attach set to true would return the parent instead of the new root, and bind needs the root.
    // Because addView runs on parent whenever attachToParent is true, a null parent works only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and a null result breaks out of this labelled
    // block, so the code after it knows which id failed.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.leftDivider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.rightDivider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // The cast runs only after all seven children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActionButtonsBinding((ConstraintLayout) rootView, actionButton, backButton,
          buttonRow, leftDivider, locationText, nameText, rightDivider);
    }
    // For example, if backButton is found but actionButton is not, id still holds
    // R.id.actionButton, and getResourceName turns it into a package:id/actionButton name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
