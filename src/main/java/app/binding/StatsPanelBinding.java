/*
 * Holds the five value text views of the stats_panel layout under a ConstraintLayout root. Two
 * inflate overloads lead to bind: the one-argument form inflates with no parent and no attachment,
 * and the three-argument form can attach to a parent. bind looks up each value by ID in field
 * order (fifth, first, fourth, second, third) and throws a NullPointerException naming the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class StatsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fifthValue;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView fourthValue;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView thirdValue;

  /**
   * The parameters run fifth, first, fourth, second, third, not in numeric order. All five are
   * TextView, so a swapped argument compiles and puts a value in the wrong view.
   */
  private StatsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fifthValue,
      @NonNull TextView firstValue, @NonNull TextView fourthValue, @NonNull TextView secondValue,
      @NonNull TextView thirdValue) {
    this.rootView = rootView;
    this.fifthValue = fifthValue;
    this.firstValue = firstValue;
    this.fourthValue = fourthValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the root from its XML
    // attributes; the caller supplies them when adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.stats_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsPanelBinding bind(@NonNull View rootView) {
    // Each missing child breaks out to report its ID.
    int id;
    missingId: {
      // Lookups follow field order, not numeric order. With fourth_value and second_value both
      // missing, fourth_value is the one reported.
      id = R.id.fifth_value;
      TextView fifthValue = ViewBindings.findChildViewById(rootView, id);
      if (fifthValue == null) {
        break missingId;
      }

      id = R.id.first_value;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.fourth_value;
      TextView fourthValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }

      id = R.id.second_value;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.third_value;
      TextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new StatsPanelBinding((ConstraintLayout) rootView, fifthValue, firstValue,
          fourthValue, secondValue, thirdValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
