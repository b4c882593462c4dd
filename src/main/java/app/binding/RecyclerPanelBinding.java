/*
 * Wraps an already-inflated panel by finding an image, a RecyclerView and a title text under the
 * given root and holding them in final fields. The root is kept as a plain View with no cast, so
 * any root type is accepted. Only a missing ID fails, with a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private RecyclerPanelBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Three lookups run in field order, and the instance is created only after the title text is
   * found. The RecyclerView is stored without any adapter or layout manager being set.
   */
  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.recycler_panel_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.recycler_panel_image_view);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler_panel_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_panel_recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_panel_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.recycler_panel_title_text);
      if (titleText == null) {
        break missingId;
      }

      return new RecyclerPanelBinding(rootView, imageView, recyclerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
