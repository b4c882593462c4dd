/*
 * Binds the container_layout screen, whose one recorded child is an included layout wrapped in its
 * own ListScreenBinding. inflate builds the view and calls bind. bind finds the include by its ID
 * and hands it to ListScreenBinding.bind, then stores the resulting nested binding. If the include
 * is absent, it throws a NullPointerException naming included_layout.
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

public final class ContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included layout; its views are reached through header rather than by
   * searching this root again.
   */
  @NonNull
  public final ListScreenBinding header;

  private ContainerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListScreenBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies parent's layout params but returns the
    // new root, which is the view bind has to search.
    View root = inflater.inflate(R.layout.container_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name the missing one
    int id;
    missingId: {
      id = R.id.included_layout;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The found view is passed whole to ListScreenBinding.bind, and header stores the binding
      // that comes back, not the raw view.
      ListScreenBinding binding_header = ListScreenBinding.bind(header);

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException at
      // this point.
      return new ContainerLayoutBinding((ConstraintLayout) rootView, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
