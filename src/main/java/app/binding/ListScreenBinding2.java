/*
 * Binds ten child views of the list_screen2 layout, whose root is a FrameLayout, into public final
 * fields: a RecyclerView, an extended floating action button, a back button, a toolbar layout, a
 * ConstraintLayout Group, a CoordinatorLayout, a progress container, an empty-state image and
 * text, and an overlay image. inflate builds the layout, optionally attaches it to parent, and
 * finishes through bind. bind looks each child up by id, gives up at the first one not found and
 * throws with that id's resource name; otherwise it builds the binding around the FrameLayout
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ListScreenBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ExtendedFloatingActionButton addButton;

  @NonNull
  public final ImageButton backButton;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view, but it carries an id, so bind
   * finds and requires it like any other child.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ImageView overlayView;

  private ListScreenBinding2(@NonNull FrameLayout root,
      @NonNull ExtendedFloatingActionButton addButton, @NonNull ImageButton backButton,
      @NonNull Group contentGroup, @NonNull RecyclerView listView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout progressContainer,
      @NonNull ImageView emptyImageView, @NonNull TextView emptyText,
      @NonNull ConstraintLayout toolbarLayout, @NonNull ImageView overlayView) {
    this.root = root;
    this.addButton = addButton;
    this.backButton = backButton;
    this.contentGroup = contentGroup;
    this.listView = listView;
    this.coordinatorLayout = coordinatorLayout;
    this.progressContainer = progressContainer;
    this.emptyImageView = emptyImageView;
    this.emptyText = emptyText;
    this.toolbarLayout = toolbarLayout;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * parent is only touched when attachToParent is true, where addView appends root as its last
   * child.
   */
  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate can still use parent to build the root's layout params but
    // returns the inflated root itself, which bind requires.
    View root = inflater.inflate(R.layout.list_screen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order differs from field order: it starts with empty_image_view and ends with
      // coordinator_layout, and this order decides which id is reported when several are missing.
      id = R.id.empty_image_view;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.add_button;
      ExtendedFloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.list_screen2_back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      ImageView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // The constructor takes arguments in field order, not in the lookup order above, so each
      // local goes into its matching position; the root is cast to FrameLayout here.
      return new ListScreenBinding2((FrameLayout) rootView, addButton, backButton, contentGroup,
          listView, coordinatorLayout, progressContainer, emptyImageView, emptyText, toolbarLayout,
          overlayView);
    }
    // If list_view were absent, id would still hold R.id.list_view when control reaches here, and
    // the message would end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
