/*
 * Gives typed access to the views of the search_list layout under a FrameLayout root. These are a
 * search field with a clear button, two icons, an avatar, three constraint layouts, a recycler
 * view, four text views, two plain views and two ConstraintLayout Group helpers. inflate builds
 * the layout and passes its root to bind. bind looks up seventeen ids in a fixed order among the
 * root's descendants and stops at the first one it cannot find. Otherwise it casts the root to
 * FrameLayout and fills every final field in one constructor call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ImageButton clearButton;

  /**
   * A ConstraintLayout Group controls the visibility of the views it references, so one visibility
   * change on this field applies to all of them.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final MaterialTextView primaryText;

  @NonNull
  public final MaterialTextView quaternaryText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView secondaryText;

  /**
   * Filled from the view with id detail_group; like emptyGroup, it is a Group.
   */
  @NonNull
  public final Group resultsGroup;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final MaterialTextView tertiaryText;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Typed as plain View, so any view class with id search_list_divider satisfies the lookup. The
   * same holds for separator with search_list_separator.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  private SearchListBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout bodyLayout,
      @NonNull ImageButton clearButton, @NonNull Group emptyGroup,
      @NonNull RoundedImageView avatarImage, @NonNull ConstraintLayout footerLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView leadingIcon,
      @NonNull MaterialTextView primaryText, @NonNull MaterialTextView quaternaryText,
      @NonNull RecyclerView recyclerView, @NonNull MaterialTextView secondaryText,
      @NonNull Group resultsGroup, @NonNull EditText searchEditText,
      @NonNull MaterialTextView tertiaryText, @NonNull ImageView trailingIcon,
      @NonNull View divider, @NonNull View separator) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.clearButton = clearButton;
    this.emptyGroup = emptyGroup;
    this.avatarImage = avatarImage;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.leadingIcon = leadingIcon;
    this.primaryText = primaryText;
    this.quaternaryText = quaternaryText;
    this.recyclerView = recyclerView;
    this.secondaryText = secondaryText;
    this.resultsGroup = resultsGroup;
    this.searchEditText = searchEditText;
    this.tertiaryText = tertiaryText;
    this.trailingIcon = trailingIcon;
    this.divider = divider;
    this.separator = separator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root rather than parent. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.empty_group;
      // findChildViewById returns its result cast to the declared type. A view with this id but of
      // another class makes this assignment throw ClassCastException instead of reaching the null
      // check.
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.search_list_avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.search_list_header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.search_list_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.search_list_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // resultsGroup is filled from this id.
      id = R.id.detail_group;
      Group resultsGroup = ViewBindings.findChildViewById(rootView, id);
      if (resultsGroup == null) {
        break missingId;
      }

      id = R.id.search_list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_list_primary_text;
      MaterialTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.search_list_secondary_text;
      MaterialTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiary_text;
      MaterialTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.quaternary_text;
      MaterialTextView quaternaryText = ViewBindings.findChildViewById(rootView, id);
      if (quaternaryText == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return views. The arguments follow the
      // constructor's order, not the lookup order above.
      return new SearchListBinding((FrameLayout) rootView, bodyLayout, clearButton, emptyGroup,
          avatarImage, footerLayout, headerLayout, leadingIcon, primaryText, quaternaryText,
          recyclerView, secondaryText, resultsGroup, searchEditText, tertiaryText, trailingIcon,
          divider, separator);
    }
    // For example, with search_edit_text absent, id still holds it, so the message names that view
    // even if later ones such as the recycler view are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
