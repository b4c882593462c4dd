/*
 * Binds the search_form layout, whose root is a CoordinatorLayout holding a scroll view, three
 * title texts, an input field with its layout, a submit button and two DropdownTextField views.
 * inflate creates the tree and passes it to bind. bind finds each child by id in a fixed order and
 * throws at the first one missing. coordinatorRoot is the root itself, so it and getRoot return
 * the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.ui.views.DropdownTextField;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SearchFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleTwo;

  @NonNull
  public final TextView titleThree;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final DropdownTextField dropdownOne;

  @NonNull
  public final DropdownTextField dropdownTwo;

  private SearchFormBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView titleOne,
      @NonNull TextView titleTwo, @NonNull TextView titleThree,
      @NonNull ConstraintLayout contentLayout, @NonNull TextInputEditText inputText,
      @NonNull TextInputLayout inputLayout, @NonNull NestedScrollView scrollView,
      @NonNull CoordinatorLayout coordinatorRoot, @NonNull Button submitButton,
      @NonNull DropdownTextField dropdownOne, @NonNull DropdownTextField dropdownTwo) {
    this.rootView = rootView;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.titleThree = titleThree;
    this.contentLayout = contentLayout;
    this.inputText = inputText;
    this.inputLayout = inputLayout;
    this.scrollView = scrollView;
    this.coordinatorRoot = coordinatorRoot;
    this.submitButton = submitButton;
    this.dropdownOne = dropdownOne;
    this.dropdownTwo = dropdownTwo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout params without attaching; the view is added below only
    // when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.search_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name it.
    int id;
    // Each lookup sets id first and breaks out on null, so the error path always reports the view
    // that was just searched and not found.
    missingId: {
      // titleOne is bound to action_text and titleTwo to email_label; the field names do not
      // follow the ids, so go by the ids when changing the layout.
      id = R.id.action_text;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.title_three;
      TextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.search_form_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.input_text;
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.search_form_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Unlike coordinatorRoot, this scroll view is a child of the root and must be found by id.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast directly because findChildViewById never matches rootView itself. id is
      // left unchanged here, so a non-CoordinatorLayout root fails with ClassCastException.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      id = R.id.search_form_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.dropdown_one;
      // The lookup casts to DropdownTextField on assignment, so a view with this id but another
      // type fails with ClassCastException.
      DropdownTextField dropdownOne = ViewBindings.findChildViewById(rootView, id);
      if (dropdownOne == null) {
        break missingId;
      }

      id = R.id.dropdown_two;
      DropdownTextField dropdownTwo = ViewBindings.findChildViewById(rootView, id);
      if (dropdownTwo == null) {
        break missingId;
      }

      // Twelve arguments follow the constructor's order; titleOne, titleTwo and titleThree share a
      // type, so a swap would compile and silently mix up the fields.
      return new SearchFormBinding((CoordinatorLayout) rootView, titleOne, titleTwo, titleThree,
          contentLayout, inputText, inputLayout, scrollView, coordinatorRoot, submitButton,
          dropdownOne, dropdownTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
