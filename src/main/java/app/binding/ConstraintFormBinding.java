/*
 * Binds the views of the constraint_form layout to typed fields so callers can reach them without
 * doing their own lookups. inflate creates the layout and passes its root to bind. bind looks up
 * each required child by id in a fixed order and either builds the binding or throws, naming the
 * first id it did not find. The instance does not change once built; getRoot returns the same root
 * that bind received, and innerLayout points at that same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ConstraintFormBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final View divider;

   @NonNull
   public final TextInputEditText emailInput;

   @NonNull
   public final TextView emailLabel;

   @NonNull
   public final TextInputLayout emailInputLayout;

   @NonNull
   public final TextView passwordLabel;

   @NonNull
   public final Button firstButton;

   @NonNull
   public final TextInputEditText passwordInput;

   @NonNull
   public final TextInputLayout passwordInputLayout;

   @NonNull
   public final Button secondButton;

   /**
    * Not a separate child: bind stores the root itself here, so innerLayout and getRoot() are the
    * same object and a change to one shows on the other.
    */
   @NonNull
   public final ConstraintLayout innerLayout;

   @NonNull
   public final TextView detailLabel;

   @NonNull
   public final Button thirdButton;

   @NonNull
   public final TextView footerLabel;

   /**
    * Private, so instances come only from bind, which has already checked every argument for null.
    */
   private ConstraintFormBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
           @NonNull TextInputEditText emailInput, @NonNull TextView emailLabel,
           @NonNull TextInputLayout emailInputLayout, @NonNull TextView passwordLabel,
           @NonNull Button firstButton, @NonNull TextInputEditText passwordInput,
           @NonNull TextInputLayout passwordInputLayout, @NonNull Button secondButton,
           @NonNull ConstraintLayout innerLayout, @NonNull TextView detailLabel,
           @NonNull Button thirdButton, @NonNull TextView footerLabel) {
      this.rootView = rootView;
      this.divider = divider;
      this.emailInput = emailInput;
      this.emailLabel = emailLabel;
      this.emailInputLayout = emailInputLayout;
      this.passwordLabel = passwordLabel;
      this.firstButton = firstButton;
      this.passwordInput = passwordInput;
      this.passwordInputLayout = passwordInputLayout;
      this.secondButton = secondButton;
      this.innerLayout = innerLayout;
      this.detailLabel = detailLabel;
      this.thirdButton = thirdButton;
      this.footerLabel = footerLabel;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ConstraintFormBinding bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      missingId: {
        id = R.id.constraint_form_divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        id = R.id.constraint_form_email_input;
        TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
        if (emailInput == null) {
          break missingId;
        }

        id = R.id.email_label;
        TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
        if (emailLabel == null) {
          break missingId;
        }

        id = R.id.email_input_layout;
        TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
        if (emailInputLayout == null) {
          break missingId;
        }

        id = R.id.description_view;
        TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
        if (passwordLabel == null) {
          break missingId;
        }

        id = R.id.constraint_form_first_button;
        Button firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton == null) {
          break missingId;
        }

        id = R.id.password_input;
        TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
        if (passwordInput == null) {
          break missingId;
        }

        id = R.id.password_input_layout;
        TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
        if (passwordInputLayout == null) {
          break missingId;
        }

        id = R.id.constraint_form_second_button;
        Button secondButton = ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) {
          break missingId;
        }

        // The root itself fills this field instead of a looked-up child. The cast throws
        // ClassCastException if rootView is not a ConstraintLayout, and it does so before
        // detail_label and the later ids are checked.
        ConstraintLayout innerLayout = (ConstraintLayout) rootView;

        id = R.id.detail_label;
        TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
        if (detailLabel == null) {
          break missingId;
        }

        id = R.id.constraint_form_third_button;
        Button thirdButton = ViewBindings.findChildViewById(rootView, id);
        if (thirdButton == null) {
          break missingId;
        }

        id = R.id.caption_view;
        TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
        if (footerLabel == null) {
          break missingId;
        }

        return new ConstraintFormBinding((ConstraintLayout) rootView, divider, emailInput,
            emailLabel, emailInputLayout, passwordLabel, firstButton, passwordInput,
            passwordInputLayout, secondButton, innerLayout, detailLabel, thirdButton, footerLabel);
      }
      // Reached only through a break. getResourceName turns the numeric id into its full resource
      // name for the message. The local name missingId is separate from the block label of the
      // same spelling.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ConstraintFormBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToParent false, so parent only supplies layout parameters for the
      // root, then adds the root by hand when asked. A true attachToParent therefore needs a
      // non-null parent, or addView is called on null.
      View root = inflater.inflate(R.layout.constraint_form, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // bind runs on the fresh root in both cases, so the same missing-view check applies to
      // inflated layouts.
      return bind(root);
   }
}
