/*
 * Holds a typed reference to the single RadioGroup of the radio_group layout under a FrameLayout
 * root. inflate inflates the layout and hands its root to bind. bind throws a NullPointerException
 * naming radioGroupOptions if that child is absent; otherwise it wraps the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** View binding of layout/radio_group: RadioOptionsView's group of option rows. */
public final class RadioGroupBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final RadioGroup radioGroupOptions;

  private RadioGroupBinding(@NonNull FrameLayout rootView, @NonNull RadioGroup radioGroupOptions) {
    this.rootView = rootView;
    this.radioGroupOptions = radioGroupOptions;
  }

  @Override @NonNull public FrameLayout getRoot() { return rootView; }

  /**
   * This overload requires a parent argument; passing null with attachToParent true makes addView
   * throw NullPointerException.
   */
  @NonNull public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_group, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static RadioGroupBinding bind(@NonNull View rootView) {
    RadioGroup radioGroupOptions = ViewBindings.findChildViewById(rootView, R.id.radioGroupOptions);
    if (radioGroupOptions == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.radioGroupOptions));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new RadioGroupBinding((FrameLayout) rootView, radioGroupOptions);
  }
}
