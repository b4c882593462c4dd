/*
 * Binds the scrollable_list layout, whose root is a NestedScrollView holding an image, a list and
 * two MaterialTextView labels. Both inflate overloads end in bind, which finds the four children
 * by id. The scrollView field is the root view itself rather than a looked-up child, so it and
 * getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

public final class ScrollableListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final MaterialTextView labelOne;

  @NonNull
  public final MaterialTextView labelTwo;

  private ScrollableListBinding(@NonNull NestedScrollView rootView, @NonNull ImageView imageView,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerList,
      @NonNull MaterialTextView labelOne, @NonNull MaterialTextView labelTwo) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.recyclerList = recyclerList;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent; the
   * caller must supply them when adding it somewhere.
   */
  @NonNull
  public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; attaching below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.scrollable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name it.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only children. id is not
      // changed here, so a root of the wrong type fails with ClassCastException, not the
      // missing-view message.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.scrollable_list_recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.scrollable_list_label_one;
      MaterialTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.scrollable_list_label_two;
      MaterialTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // scrollView and the first argument are the same NestedScrollView, cast twice from rootView.
      return new ScrollableListBinding((NestedScrollView) rootView, imageView, scrollView,
          recyclerList, labelOne, labelTwo);
    }
    // id here is the last child id searched, the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
