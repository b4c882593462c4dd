/*
 * Binds the frame_container layout: a ConstraintLayout root holding an included layout and a
 * FrameLayout container. The included layout is bound through ListScreenBinding. bind finds the
 * included view first and binds it, then finds the container, throwing with the resource name of
 * the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the view with id included_layout, not that view itself.
   */
  @NonNull
  public final ListScreenBinding header;

  @NonNull
  public final FrameLayout container;

  private FrameContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListScreenBinding header, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.header = header;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_container, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.included_layout;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Lookups inside the included view are done by ListScreenBinding.bind; an exception from it
      // leaves this method before the container is searched.
      ListScreenBinding bindingHeader = ListScreenBinding.bind(header);

      id = R.id.frame_container_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new FrameContainerBinding((ConstraintLayout) rootView, bindingHeader, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
