/*
 * Binds the details_scroll layout: a CoordinatorLayout root with a scroll view, two text views, a
 * checkbox, a button and two nested sub-layouts. inflate builds the view tree and hands its root
 * to bind. bind finds each child by ID in a fixed order and throws a NullPointerException naming
 * the first absent one. The details and header children are wrapped by passing the found view to
 * ContainerFrameBinding.bind and CheckBoxItemBinding.bind, so callers reach their inner views
 * through those fields. The fittable field is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class DetailsScrollBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox agree;

  @NonNull
  public final Button confirm;

  @NonNull
  public final ContainerFrameBinding details;

  /**
   * Same object as the root that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout fittable;

  @NonNull
  public final CheckBoxItemBinding header;

  @NonNull
  public final TextView message;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * Arguments are matched by position only. message and title are both TextView, so swapping them
   * compiles but binds the wrong views.
   */
  private DetailsScrollBinding(@NonNull CoordinatorLayout rootView, @NonNull CheckBox agree,
      @NonNull Button confirm, @NonNull ContainerFrameBinding details,
      @NonNull CoordinatorLayout fittable, @NonNull CheckBoxItemBinding header,
      @NonNull TextView message, @NonNull ScrollView scrollView, @NonNull TextView title) {
    this.rootView = rootView;
    this.agree = agree;
    this.confirm = confirm;
    this.details = details;
    this.fittable = fittable;
    this.header = header;
    this.message = message;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies the layout params for the root, and attaching is left to the
    // explicit addView. So attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.details_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsScrollBinding bind(@NonNull View rootView) {
    // Each missing child breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.details;
      // Kept as a plain View, since it is only passed on to ContainerFrameBinding.bind.
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      // The null check runs first, so an absent details child is reported by its own ID before any
      // nested binding is attempted.
      ContainerFrameBinding detailsBinding = ContainerFrameBinding.bind(details);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Same pattern as details: the found header view is wrapped and the wrapper, not the view,
      // is stored.
      CheckBoxItemBinding headerBinding = CheckBoxItemBinding.bind(header);

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.agree;
      CheckBox agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      CoordinatorLayout fittable = (CoordinatorLayout) rootView;

      return new DetailsScrollBinding((CoordinatorLayout) rootView, agree, confirm, detailsBinding,
          fittable, headerBinding, message, scrollView, title);
    }
    // Reached only through a break. id then holds the first missing child's ID, which is turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
