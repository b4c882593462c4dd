/*
 * Inflates or wraps the chip_filter layout and keeps references to its chip group, its text input
 * field and the layout around that field. inflate produces the view tree and passes the root to
 * bind. bind resolves the three children in order and throws a NullPointerException naming the
 * first one missing. The binding only hands out the found views and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ChipFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  private ChipFilterBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ChipGroup chipGroup, @NonNull final TextInputEditText inputField,
      @NonNull final TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipFilterBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating detached and adding afterwards keeps parent's layout parameters while letting
    // attachToParent decide membership. A true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.chip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipFilterBinding bind(@NonNull final View rootView) {
    // When a lookup fails, id holds the id of the missing view.
    int id;
    // The lookups run chip group, input field, input layout. The first null stops the sequence, so
    // at most one missing id is ever reported per call.
    missingId: {
      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chip_filter_input_field;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.chip_filter_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws a
      // ClassCastException.
      return new ChipFilterBinding((ConstraintLayout) rootView, chipGroup, inputField, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
