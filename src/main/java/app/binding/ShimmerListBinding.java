/*
 * Binds the shimmer_list1 layout, a ConstraintLayout root holding one ShimmerRecyclerView. inflate
 * builds the tree and delegates to bind, which returns a binding only when that list child exists
 * and otherwise throws a NullPointerException naming the missing id.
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

import com.norravel.ashleymadison.xgen.ui.views.shimmer.ShimmerRecyclerView;

public final class ShimmerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerRecyclerView list;

  private ShimmerListBinding(@NonNull ConstraintLayout rootView, @NonNull ShimmerRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; the addView below attaches when attachToParent is true,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.shimmer_list1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The result is assigned straight to ShimmerRecyclerView, so a child with this id but a
      // different view class fails with ClassCastException.
      id = R.id.list;
      ShimmerRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws otherwise.
      return new ShimmerListBinding((ConstraintLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
