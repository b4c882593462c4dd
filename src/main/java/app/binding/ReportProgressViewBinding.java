/*
 * Wraps an already-inflated FrameLayout holding a ProgressBar and exposes the bar as a field.
 * Instances come only from bind, which looks the bar up once and fails if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The loading panel of the report screen.
 */
public final class ReportProgressViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private ReportProgressViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.report_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a FrameLayout, even when the bar was
      // found.
      return new ReportProgressViewBinding((FrameLayout) rootView, progressBar);
    }
    // Reached only through the break; getResourceName turns the failed id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
