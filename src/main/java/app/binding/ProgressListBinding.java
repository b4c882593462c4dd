/*
 * Binds a ConstraintLayout root holding a linear progress indicator, a status text, a RecyclerView
 * and a message text. inflate uses the progress_list1 layout and then calls bind. bind checks the
 * indicator, the status text and the recycler in order, takes contentLayout from the root itself,
 * then checks the message text. As a result, contentLayout and getRoot return the same
 * ConstraintLayout.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same instance as rootView; bind sets it by a cast, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView messageText;

  private ProgressListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView statusText,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.statusText = statusText;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and attachToRoot false keeps the inflated
    // ConstraintLayout as the returned view. A non-null parent is needed when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.progress_list1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding bind(@NonNull View rootView) {
    int id;
    // Trace: if the recycler view is missing, id is progress_list_recycler_view at the break, and
    // the message text is never looked up.
    missingId: {
      id = R.id.progress_list_progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progress_list_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.progress_list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root between two lookups. Because it is a cast rather than a search, it
      // cannot trigger the missing-ID path, so a missing message text is still reported under its
      // own ID.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.progress_list_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ProgressListBinding((ConstraintLayout) rootView, progressIndicator, statusText,
          recyclerView, contentLayout, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
