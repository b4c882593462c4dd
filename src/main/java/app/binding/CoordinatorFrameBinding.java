/*
 * Binds a CoordinatorLayout root holding a content frame and an included bar whose own children
 * are bound by StatsBinding. Both inflate overloads end in bind. bind finds the frame, finds the
 * include's root view, hands it to StatsBinding.bind and stores the resulting nested binding. The
 * coordinator field is the root itself.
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

public final class CoordinatorFrameBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Nested binding over the included bar; the bar's child views are reached through this object.
   */
  @NonNull
  public final StatsBinding includedBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  private CoordinatorFrameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull StatsBinding includedBar,
      @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.includedBar = includedBar;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.included_bar;
      // The included layout's root is fetched as a plain View by the include ID. Its children are
      // resolved by StatsBinding.bind, which runs only after this lookup succeeds.
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      StatsBinding binding_includedBar = StatsBinding.bind(includedBar);

      // Same instance as the root passed to the constructor, obtained by cast rather than by
      // searching.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      return new CoordinatorFrameBinding((CoordinatorLayout) rootView, contentFrame,
          binding_includedBar, coordinator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
