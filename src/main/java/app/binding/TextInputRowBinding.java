/*
 * Inflates or wraps the text_input_row layout and keeps references to its text input field, icon
 * image and the input layout around the field. inflate delegates to bind. bind is also called
 * directly by PairedFieldsBinding on each included row view. bind resolves the three children in
 * order and throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextInputLayout inputLayout;

  private TextInputRowBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextInputEditText inputField, @NonNull final ImageView iconImage,
      @NonNull final TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.iconImage = iconImage;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached so parent's layout parameters apply. It is added below only on request,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.text_input_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputRowBinding bind(@NonNull final View rootView) {
    // When a lookup fails, id holds the id of the missing view.
    int id;
    missingId: {
      // The ids input_field and input_layout carry no layout prefix. Since the search stays under
      // rootView, two rows inside one parent, as PairedFieldsBinding builds them, each resolve
      // their own views.
      id = R.id.input_field;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.text_input_row_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A nested row with another root type fails here and
      // stops the outer bind as well.
      return new TextInputRowBinding((ConstraintLayout) rootView, inputField, iconImage,
          inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
