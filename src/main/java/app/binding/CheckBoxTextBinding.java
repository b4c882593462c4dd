/*
 * Holds typed references to the checkbox_text layout: a ConstraintLayout root containing a
 * Material checkbox and two Material text views. inflate creates the layout and passes the root to
 * bind, which finds the three children by id before constructing the binding. A missing child ends
 * bind with a NullPointerException naming it.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

// ====== 2131558827 ======
public final class CheckBoxTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView titleText;

  private CheckBoxTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkBox, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false, so the root is what inflate
    // returns. The root is added to parent only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.checkbox_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkBox, subtitleText, titleText, with id updated before each one. A null
    // result breaks out of this block carrying the id that failed.
    missingId: {
      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CheckBoxTextBinding((ConstraintLayout) rootView, checkBox, subtitleText,
          titleText);
    }
    // For example, if checkBox exists but subtitleText does not, id still holds R.id.subtitleText,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
