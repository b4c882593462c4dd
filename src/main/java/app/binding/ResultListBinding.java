/*
 * Holds the title and list views of the result_list layout under its ConstraintLayout root.
 * inflate builds the layout and passes the root to bind. bind finds the title first and the list
 * second, so when both are missing only result_title is named in the thrown NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ResultListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.result_list, while title below is bound to R.id.result_title.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private ResultListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached through addView only when attachToParent is true, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultListBinding bind(@NonNull View rootView) {
    // Each missing child breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.result_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ResultListBinding((ConstraintLayout) rootView, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
