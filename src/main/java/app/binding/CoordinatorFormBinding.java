/*
 * Gives typed access to the views of the coordinator_form layout, three of which are included
 * sub-layouts wrapped in their own binding objects. Both inflate overloads build the layout and
 * pass its root to bind. bind looks up each required id in a fixed order among the root's
 * descendants, wraps each include by calling that binding's bind method as soon as it is found,
 * and gives up at the first id it cannot find. The root must be a CoordinatorLayout, and it serves
 * both as the private root and as the public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Same object as the root view: bind fills it by casting rootView, with no id lookup.
   */
  @NonNull
  public final CoordinatorLayout container;

  /**
   * Built by CardThumbnailBinding.bind over the view with id footer_include, so the views inside
   * that include are reached through this object rather than through fields here.
   */
  @NonNull
  public final CardThumbnailBinding footerInclude;

  /**
   * Built by ButtonBarBinding2.bind over the view with id header_include.
   */
  @NonNull
  public final ButtonBarBinding2 headerInclude;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Built by RootFrameBinding.bind over the view with id summary_include.
   */
  @NonNull
  public final RootFrameBinding summaryInclude;

  /**
   * Bound to the view with id card_action_title_text.
   */
  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Bound to the view with id card_action_body_text.
   */
  @NonNull
  public final TextView titleText;

  private CoordinatorFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button actionButton, @NonNull LinearLayout contentLayout,
      @NonNull CoordinatorLayout container, @NonNull CardThumbnailBinding footerInclude,
      @NonNull ButtonBarBinding2 headerInclude, @NonNull ImageView imageView,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull RadioGroup radioGroup, @NonNull NestedScrollView scrollView,
      @NonNull RootFrameBinding summaryInclude, @NonNull TextView captionText,
      @NonNull TextView footerText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.container = container;
    this.footerInclude = footerInclude;
    this.headerInclude = headerInclude;
    this.imageView = imageView;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.summaryInclude = summaryInclude;
    this.captionText = captionText;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater ignores the layout params set on the layout's root
    // element, and the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root instead of parent. The root is
    // added by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.coordinator_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.coordinator_form_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.coordinator_form_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footer_include;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // The include is wrapped right after it is found. A view missing inside it therefore fails
      // in CardThumbnailBinding.bind, and that exception passes through before any later id here
      // is searched.
      CardThumbnailBinding binding_footerInclude = CardThumbnailBinding.bind(footerInclude);

      id = R.id.header_include;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Wrapped at once, in the same way as the footer include.
      ButtonBarBinding2 binding_headerInclude = ButtonBarBinding2.bind(headerInclude);

      id = R.id.input_edit_text;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.coordinator_form_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_form_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.summary_include;
      View summaryInclude = ViewBindings.findChildViewById(rootView, id);
      if (summaryInclude == null) {
        break missingId;
      }
      // Third include, also wrapped as soon as it is found.
      RootFrameBinding binding_summaryInclude = RootFrameBinding.bind(summaryInclude);

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // No lookup is made for container. If the root is not a CoordinatorLayout, this cast throws
      // ClassCastException before the remaining four ids are searched.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.coordinator_form_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The lookup covers every descendant of rootView, so an id that also appears inside one of
      // the includes can be matched there; the first match found is used.
      id = R.id.card_action_title_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.coordinator_form_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.coordinator_form_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_action_body_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. All sixteen fields are set by this one call, and
      // none is reassigned afterwards.
      return new CoordinatorFormBinding((CoordinatorLayout) rootView, actionButton, contentLayout,
          container, binding_footerInclude, binding_headerInclude, imageView, inputEditText,
          inputLayout, radioGroup, scrollView, binding_summaryInclude, captionText, footerText,
          subtitleText, titleText);
    }
    // For example, if header_include is absent, id still holds it and the message names that
    // resource. input_edit_text and every id after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
