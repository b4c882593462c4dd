/*
 * Inflates or wraps the recycler_text layout and exposes a list and two text views inside a
 * constraint root. Either inflate overload builds the tree and delegates to bind, which searches
 * for the three ids in turn. bind throws with the resource name of the first absent id, and the
 * binding is created only when all three are found.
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

import com.norravel.ashleymadison.xgen.R;

public final class RecyclerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView summary;

  private RecyclerTextBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RecyclerView list, @NonNull final TextView subTitle,
      @NonNull final TextView summary) {
    this.rootView = rootView;
    this.list = list;
    this.subTitle = subTitle;
    this.summary = summary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull final LayoutInflater inflater) {
    // Detached inflation: the root has no parent to take layout params from and is not attached
    // anywhere, so the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.recycler_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTextBinding bind(@NonNull final View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      id = R.id.recycler_text_list;
      final RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.recycler_text_sub_title;
      final TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // R.id.summary is also looked up by other bindings in this package. The search covers only
      // views under rootView, so a summary elsewhere in the window is not matched.
      id = R.id.summary;
      final TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type with all three children present throws
      // ClassCastException, not the missing-view exception.
      return new RecyclerTextBinding((ConstraintLayout) rootView, list, subTitle, summary);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
