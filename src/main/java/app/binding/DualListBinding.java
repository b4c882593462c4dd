/*
 * Pairs two titled lists: for each side, bind finds a title TextView and a RecyclerView under a
 * root the caller supplies, and returns all four together or throws naming the first missing id.
 * The root is stored as a plain View, so bind does no cast on it and accepts any view type.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

public final class DualListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView leftListTitle;

  @NonNull
  public final RecyclerView leftListRv;

  @NonNull
  public final TextView rightListTitle;

  @NonNull
  public final RecyclerView rightListRv;

  private DualListBinding(@NonNull View rootView, @NonNull TextView leftListTitle,
      @NonNull RecyclerView leftListRv, @NonNull TextView rightListTitle,
      @NonNull RecyclerView rightListRv) {
    this.rootView = rootView;
    this.leftListTitle = leftListTitle;
    this.leftListRv = leftListRv;
    this.rightListTitle = rightListTitle;
    this.rightListRv = rightListRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DualListBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the throw after the block names the missing view. If
    // rootView is not a ViewGroup it has no children to search, so the first lookup fails and
    // left_list_title is the id reported.
    int id;
    missingId: {
      id = R.id.left_list_title;
      TextView leftListTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftListTitle == null) {
        break missingId;
      }

      id = R.id.left_list_rv;
      RecyclerView leftListRv = ViewBindings.findChildViewById(rootView, id);
      if (leftListRv == null) {
        break missingId;
      }

      id = R.id.right_list_title;
      TextView rightListTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightListTitle == null) {
        break missingId;
      }

      id = R.id.right_list_rv;
      RecyclerView rightListRv = ViewBindings.findChildViewById(rootView, id);
      if (rightListRv == null) {
        break missingId;
      }

      // Reaching this return means all four lookups succeeded, so every field of the binding is
      // non-null.
      return new DualListBinding(rootView, leftListTitle, leftListRv, rightListTitle, rightListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
