/*
 * Binds the image_button_card layout (an image button, a button, a badge image and two text views)
 * to typed fields under a ConstraintLayout root. bind resolves the ids in order and throws with
 * the name of the first missing id. inflate builds the layout and always routes through bind.
 * innerLayout and getRoot return the same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageButtonCardBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageButton imageButton;

   @NonNull
   public final Button button;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final ConstraintLayout innerLayout;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final TextView subtitleView;

   private ImageButtonCardBinding(@NonNull ConstraintLayout rootView,
           @NonNull ImageButton imageButton, @NonNull Button button, @NonNull ImageView imageView,
           @NonNull ConstraintLayout innerLayout, @NonNull TextView titleView,
           @NonNull TextView subtitleView) {
      this.rootView = rootView;
      this.imageButton = imageButton;
      this.button = button;
      this.imageView = imageView;
      this.innerLayout = innerLayout;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ImageButtonCardBinding bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      missingId: {
        id = R.id.image_button;
        ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
        if (imageButton == null) {
          break missingId;
        }

        id = R.id.image_button_card_button;
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
          break missingId;
        }

        id = R.id.badge_view;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
          break missingId;
        }

        // Reuses the root as innerLayout. The cast throws ClassCastException if rootView is not a
        // ConstraintLayout, and it does so before the two text views are checked.
        ConstraintLayout innerLayout = (ConstraintLayout) rootView;

        id = R.id.card_action_title_text;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.card_action_body_text;
        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
          break missingId;
        }

        return new ImageButtonCardBinding((ConstraintLayout) rootView, imageButton, button,
            imageView, innerLayout, titleView, subtitleView);
      }
      // getResourceName converts the recorded id into its name, so the NullPointerException says
      // which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ImageButtonCardBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // A true attachToParent requires a non-null parent, since the root is added with addView
      // after inflation.
      View root = inflater.inflate(R.layout.image_button_card, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
