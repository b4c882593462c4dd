/*
 * Holds typed references to the views of the card_action2 layout, so callers reach them without
 * repeated lookups. inflate creates the layout and passes the new root to bind. bind looks up each
 * required child by ID, throws a NullPointerException naming the first one that is absent, and
 * otherwise builds the holder with final fields. The root view also serves as the action field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.R;

public final class CardActionBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both; action and getRoot()
   * return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout action;

  @NonNull
  public final ImageView iconArrow;

  /**
   * Bound to R.id.action_label, not to an ID named label.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final MaterialButton leftAction;

  /**
   * Bound to R.id.confirm.
   */
  @NonNull
  public final MaterialButton rightAction;

  @NonNull
  public final TextView value;

  private CardActionBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout action,
      @NonNull ImageView iconArrow, @NonNull TextView label,
      @NonNull MaterialButton leftAction, @NonNull MaterialButton rightAction,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.action = action;
    this.iconArrow = iconArrow;
    this.label = label;
    this.leftAction = leftAction;
    this.rightAction = rightAction;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActionBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params built from parent. addView
    // then attaches it only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_action2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionBinding2 bind(@NonNull View rootView) {
    // Each missing child breaks out to report its ID.
    int id;
    // id holds the ID of the lookup in progress. After a break it names the first missing child in
    // lookup order, and the children after it are not checked.
    missingId: {
      id = R.id.action_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.icon_arrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.left_action;
      MaterialButton leftAction = ViewBindings.findChildViewById(rootView, id);
      if (leftAction == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialButton rightAction = ViewBindings.findChildViewById(rootView, id);
      if (rightAction == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout. It runs before
      // the value lookup, so a wrong root type is reported ahead of a missing value.
      ConstraintLayout action = (ConstraintLayout) rootView;

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new CardActionBinding2((ConstraintLayout) rootView, action, iconArrow, label,
          leftAction, rightAction, value);
    }
    // getResourceName gives the package:type/entry form, such as package:id/value when only the
    // value child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
