/*
 * Binds the save_bar layout: a LinearLayout root with a back ImageButton, a title TextView and a
 * save Button. Both inflate overloads end in bind, which requires all three views and the
 * LinearLayout root, so every field of a built instance is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norravel.ashleymadison.xgen.R;

/** Binds save_bar: the views its screen looks up, under the root LinearLayout. */
public final class SaveBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button saveButton;

  private SaveBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView titleView, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand so that the returned root is the layout's own root, which bind
    // casts to LinearLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.save_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveBarBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order back, title, save. The first null breaks out with id
    // still set to that view's id.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new SaveBarBinding((LinearLayout) rootView, backButton, titleView, saveButton);
    }
    // Only reached by a break. It resolves the failing id into its resource name, for example
    // back_button when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
