/*
 * Binds the radio_options4 layout under a ConstraintLayout root: a button, two images, a
 * RadioOptionsView and three text views. bind looks up each id in order and records the id before
 * each lookup. It either builds the binding or throws a NullPointerException carrying the resource
 * name of the first missing id. inflate creates the view tree, optionally adds it to a parent, and
 * passes the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.utils.view.RadioOptionsView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class RadioOptionsBinding4 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final MaterialButton button;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final ImageView secondImageView;

   /**
    * Custom view found by the radio_options id; this binding only holds the reference.
    */
   @NonNull
   public final RadioOptionsView radioOptions;

   @NonNull
   public final MaterialTextView titleView;

   @NonNull
   public final MaterialTextView subtitleView;

   @NonNull
   public final MaterialTextView detailView;

   private RadioOptionsBinding4(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
           @NonNull ImageView imageView, @NonNull ImageView secondImageView,
           @NonNull RadioOptionsView radioOptions, @NonNull MaterialTextView titleView,
           @NonNull MaterialTextView subtitleView, @NonNull MaterialTextView detailView) {
      this.rootView = rootView;
      this.button = button;
      this.imageView = imageView;
      this.secondImageView = secondImageView;
      this.radioOptions = radioOptions;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.detailView = detailView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static RadioOptionsBinding4 bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      missingId: {
        id = R.id.radio_options4_button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
          break missingId;
        }

        id = R.id.radio_options4_image_view;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
          break missingId;
        }

        id = R.id.lock_icon;
        ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
        if (secondImageView == null) {
          break missingId;
        }

        id = R.id.radio_options;
        // The target type comes from the variable, so a view with this id that is not a
        // RadioOptionsView fails with ClassCastException instead of the missing-view message.
        RadioOptionsView radioOptions = ViewBindings.findChildViewById(rootView, id);
        if (radioOptions == null) {
          break missingId;
        }

        id = R.id.radio_options4_title_view;
        MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.detail_scroll_subtitle_text;
        MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
          break missingId;
        }

        id = R.id.detail_view;
        MaterialTextView detailView = ViewBindings.findChildViewById(rootView, id);
        if (detailView == null) {
          break missingId;
        }

        // The root is cast to ConstraintLayout only here, after all children are found.
        return new RadioOptionsBinding4((ConstraintLayout) rootView, button, imageView,
            secondImageView, radioOptions, titleView, subtitleView, detailView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static RadioOptionsBinding4 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // With attachToParent true, the root is added through parent.addView, so parent must then be
      // non-null.
      View root = inflater.inflate(R.layout.radio_options4, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
