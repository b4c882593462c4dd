/*
 * Binds the progress_list2 layout: back and close buttons, a circular progress indicator, a
 * constraint Group, title and subtitle texts, and a RecyclerView. inflate builds the tree from
 * R.layout.progress_list2 and passes its root to bind. bind resolves the seven children in order
 * and returns a binding whose fields never change afterwards, or throws if any child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatImageButton while closeButton is a plain ImageButton. The declared type
   * decides which methods are reachable without a cast, and a view of another class at this ID
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * A ConstraintLayout Group references other views by ID, and setting its visibility changes all
   * of them. bind still requires it like an ordinary child.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton closeButton;

  private ProgressListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull Group group,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull RecyclerView recyclerView, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.progressIndicator = progressIndicator;
    this.group = group;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers always pass a parent, which may be null,
   * and an attach flag.
   */
  @NonNull
  public static ProgressListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root is returned for the cast in bind; with true the parent
    // would come back instead.
    View root = inflater.inflate(R.layout.progress_list2, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding2 bind(@NonNull View rootView) {
    // Holds the ID being tried, so the error path can name the one that failed after a break.
    int id;
    missingId: {
      id = R.id.progress_list2_back_button;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.progress_list2_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progress_list2_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.progress_list2_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress_list2_close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; a missing child is always
      // reported before this cast is reached.
      return new ProgressListBinding2((ConstraintLayout) rootView, backButton, progressIndicator,
          group, titleText, subtitleText, recyclerView, closeButton);
    }
    // For example, if only the close button is absent, all six earlier lookups succeed and the
    // message names progress_list2_close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
