/*
 * Binds a layout whose CoordinatorLayout root holds a FrameLayout content area. The one-argument
 * inflate forwards with no parent and no attaching; the three-argument form inflates, optionally
 * adds the root to parent, then calls bind. bind finds the frame by ID and reuses the root as the
 * coordinator, so rootView and coordinator refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  private CoordinatorContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater produces no parent layout params, and the root stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The coordinator is the root itself rather than a descendant, so it is taken by cast
      // instead of a lookup and can never be reported as missing.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      return new CoordinatorContentBinding((CoordinatorLayout) rootView, contentFrame, coordinator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
