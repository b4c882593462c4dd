/*
 * Wraps an already-inflated LinearLayout that holds one refresh button, so callers reach the
 * button through a field instead of a lookup. bind is the only way to build an instance, and it
 * requires both that the button is present and that the root is a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The retry panel of the report screen.
 */
public final class ReportErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errorRefreshBtn;

  private ReportErrorViewBinding(@NonNull LinearLayout rootView, @NonNull Button errorRefreshBtn) {
    this.rootView = rootView;
    this.errorRefreshBtn = errorRefreshBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportErrorViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break straight to the throw below, skipping the
    // return. id still holds the id that failed.
    missingId: {
      id = R.id.error_refresh_btn;
      Button errorRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorRefreshBtn == null) {
        break missingId;
      }
      return new ReportErrorViewBinding((LinearLayout) rootView, errorRefreshBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
