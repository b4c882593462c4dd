/*
 * Binds the four children of the image_action layout (two text views, an image button and an
 * image) to fields under a ConstraintLayout root. Callers inflate the layout with or without a
 * parent. Every path ends in bind, which throws, naming the first required id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageActionBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final ImageButton imageButton;

   @NonNull
   public final TextView subtitleView;

   @NonNull
   public final ImageView imageView;

   private ImageActionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
           @NonNull ImageButton imageButton, @NonNull TextView subtitleView,
           @NonNull ImageView imageView) {
      this.rootView = rootView;
      this.titleView = titleView;
      this.imageButton = imageButton;
      this.subtitleView = subtitleView;
      this.imageView = imageView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ImageActionBinding bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      missingId: {
        id = R.id.image_action_title_view;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.image_action_image_button;
        ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
        if (imageButton == null) {
          break missingId;
        }

        id = R.id.image_action_subtitle_view;
        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
          break missingId;
        }

        id = R.id.image_action_image_view;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
          break missingId;
        }

        return new ImageActionBinding((ConstraintLayout) rootView, titleView, imageButton,
            subtitleView, imageView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ImageActionBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ImageActionBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Passes false so the inflater never attaches the root. Attaching is done below only when
      // asked, and it requires parent to be non-null.
      View root = inflater.inflate(R.layout.image_action, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
