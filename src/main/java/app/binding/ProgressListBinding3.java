/*
 * Inflates or wraps the progress_list layout and exposes a retry button, a progress bar and a list
 * inside a linear root. inflate creates the tree and hands it to bind, which looks up the three
 * children in that order. A binding is returned only when all three exist; otherwise bind throws
 * with the resource name of the first id missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;

public final class ProgressListBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  private ProgressListBinding3(@NonNull final LinearLayout rootView, @NonNull final Button retryButton,
      @NonNull final ProgressBar progress, @NonNull final RecyclerView list) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.progress = progress;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding3 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent is passed so the root gets matching layout params, but false defers attaching to the
    // addView below. That step needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.progress_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding3 bind(@NonNull final View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    // If retry_button is found but progress is not, id still holds R.id.progress at the break. The
    // message then names progress, and list is never searched.
    missingId: {
      id = R.id.retry_button;
      final Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.progress;
      final ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.list;
      final RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ProgressListBinding3((LinearLayout) rootView, retryButton, progress, list);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
