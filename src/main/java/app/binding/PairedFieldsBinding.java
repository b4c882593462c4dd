/*
 * Inflates or wraps the paired_fields layout, whose root is a LinearLayout, and exposes two
 * included text input rows. Each row is wrapped as a TextInputRowBinding. bind finds each row by
 * its id and binds it immediately, so a row missing inner views fails before the second row is
 * checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PairedFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputRowBinding firstItem;

  @NonNull
  public final TextInputRowBinding secondItem;

  private PairedFieldsBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextInputRowBinding firstItem, @NonNull final TextInputRowBinding secondItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairedFieldsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and that case requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.paired_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairedFieldsBinding bind(@NonNull final View rootView) {
    // When a lookup fails, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.first_item;
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // TextInputRowBinding.bind searches only within firstItem, so both rows can reuse
      // input_field, text_input_row_icon_image and input_layout without clashing. It throws naming
      // a missing inner id and requires each row root to be a ConstraintLayout.
      TextInputRowBinding binding_firstItem = TextInputRowBinding.bind(firstItem);

      id = R.id.second_item;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      TextInputRowBinding binding_secondItem = TextInputRowBinding.bind(secondItem);

      // The outer root must be a LinearLayout for this cast to succeed.
      return new PairedFieldsBinding((LinearLayout) rootView, binding_firstItem, binding_secondItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
