/*
 * Binds the scroll_form2 layout under a ScrollView root: a form with two buttons, three text
 * inputs with their layouts, three text views and an inner ConstraintLayout. bind resolves twelve
 * ids in a fixed order and either returns a fixed binding or throws, naming the first id not
 * found. contentScroll is the root itself, not a looked-up child. inflate creates the layout,
 * optionally adds it to a parent, and always passes the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ScrollFormBinding2 implements ViewBinding {
   /**
    * Private root returned by getRoot with its ScrollView type; contentScroll holds the same
    * object.
    */
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final MaterialButton firstButton;

   @NonNull
   public final MaterialButton secondButton;

   @NonNull
   public final TextInputEditText firstInput;

   @NonNull
   public final TextInputLayout firstInputLayout;

   @NonNull
   public final TextInputEditText secondInput;

   @NonNull
   public final TextInputLayout secondInputLayout;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final TextView subtitleView;

   /**
    * Same object as the root, assigned in bind from a cast of rootView.
    */
   @NonNull
   public final ScrollView contentScroll;

   @NonNull
   public final TextView label;

   @NonNull
   public final TextInputEditText thirdInput;

   @NonNull
   public final TextInputLayout thirdInputLayout;

   /**
    * Found under the coordinator_layout id yet typed as ConstraintLayout, so the view with that id
    * must be a ConstraintLayout or bind fails on the assignment.
    */
   @NonNull
   public final ConstraintLayout container;

   /**
    * Private, so instances come only from bind, after all twelve lookups have succeeded.
    */
   private ScrollFormBinding2(@NonNull ScrollView rootView, @NonNull MaterialButton firstButton,
           @NonNull MaterialButton secondButton, @NonNull TextInputEditText firstInput,
           @NonNull TextInputLayout firstInputLayout, @NonNull TextInputEditText secondInput,
           @NonNull TextInputLayout secondInputLayout, @NonNull TextView titleView,
           @NonNull TextView subtitleView, @NonNull ScrollView contentScroll, @NonNull TextView label,
           @NonNull TextInputEditText thirdInput, @NonNull TextInputLayout thirdInputLayout,
           @NonNull ConstraintLayout container) {
      this.rootView = rootView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.firstInput = firstInput;
      this.firstInputLayout = firstInputLayout;
      this.secondInput = secondInput;
      this.secondInputLayout = secondInputLayout;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.contentScroll = contentScroll;
      this.label = label;
      this.thirdInput = thirdInput;
      this.thirdInputLayout = thirdInputLayout;
      this.container = container;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
      return rootView;
   }

   @NonNull
   public static ScrollFormBinding2 bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      missingId: {
        id = R.id.scroll_form2_first_button;
        MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton == null) {
          break missingId;
        }

        id = R.id.second_button;
        MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) {
          break missingId;
        }

        id = R.id.scroll_form2_first_input;
        TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
        if (firstInput == null) {
          break missingId;
        }

        id = R.id.first_input_layout;
        TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstInputLayout == null) {
          break missingId;
        }

        id = R.id.scroll_form2_second_input;
        TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
        if (secondInput == null) {
          break missingId;
        }

        id = R.id.second_input_layout;
        TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
        if (secondInputLayout == null) {
          break missingId;
        }

        id = R.id.scroll_form2_title_view;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.subtitle_view;
        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
          break missingId;
        }

        // The root is reused here instead of being looked up. The cast throws ClassCastException
        // if rootView is not a ScrollView, before the label and later ids are checked.
        ScrollView contentScroll = (ScrollView) rootView;

        id = R.id.scroll_form2_label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
          break missingId;
        }

        id = R.id.third_input;
        TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
        if (thirdInput == null) {
          break missingId;
        }

        id = R.id.third_input_layout;
        TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
        if (thirdInputLayout == null) {
          break missingId;
        }

        id = R.id.coordinator_layout;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
          break missingId;
        }

        return new ScrollFormBinding2((ScrollView) rootView, firstButton, secondButton, firstInput,
            firstInputLayout, secondInput, secondInputLayout, titleView, subtitleView,
            contentScroll, label, thirdInput, thirdInputLayout, container);
      }
      // Reached only by break; the numeric id is turned into its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // parent only lends layout parameters here. Attaching happens through addView below, which
      // needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.scroll_form2, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
