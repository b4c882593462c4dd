/*
 * Holds typed references to the recycler_text_layout layout: a ConstraintLayout root containing a
 * RecyclerView and a Material text view. inflate builds the layout, detached or under a parent,
 * and passes the root to bind. bind finds the two children by id and exposes the root a second
 * time as container. A missing child ends bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

// ====== 2131558435 ======
public final class RecyclerTextLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the private root, so container and getRoot() return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialTextView supportText;

  private RecyclerTextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView listView,
      @NonNull MaterialTextView supportText) {
    this.rootView = rootView;
    this.container = container;
    this.listView = listView;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns the root for bind. addView runs only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.supportText;
      MaterialTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because child lookups do not match the root's
      // own id. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // container fills both the root argument and the container argument.
      return new RecyclerTextLayoutBinding(container, container, listView,
          supportText);
    }
    // For example, if listView is found but supportText is not, id holds R.id.supportText and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
