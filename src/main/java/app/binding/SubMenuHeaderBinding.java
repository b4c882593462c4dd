/*
 * Binds the sub-menu header layout (a LinearLayout root holding a back button, a title and a
 * divider) to typed fields. Either inflate overload creates the view tree and hands it to bind,
 * which looks up each required child by id and either builds the binding or throws, so a binding
 * never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

/** Binding for layout sub_menu_header. */
public final class SubMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageButton backButton;
  @NonNull
  public final android.widget.TextView title;
  @NonNull
  public final android.view.View divider;

  private SubMenuHeaderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageButton backButton, @NonNull android.widget.TextView title, @NonNull android.view.View divider) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubMenuHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand afterwards, so the
    // parent is still used only for the root's layout params when it is not attached.
    View root = inflater.inflate(R.layout.sub_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // set to the first child that was not found.
    missingId: {
      id = R.id.back_button;
      android.widget.ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) break missingId;
      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.divider;
      android.view.View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) break missingId;
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SubMenuHeaderBinding((android.widget.LinearLayout) rootView, backButton, title, divider);
    }
    // The resource name of the missing id goes into the message, for example the entry name of the
    // title id when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
