/*
 * Binds a scrolling gallery screen that holds a button, three fixed image views, a RecyclerView
 * and two titles. There are two inflate overloads, and the shorter one inflates with no parent and
 * no attachment. Both create the tree from the gallery layout and pass it to bind, which resolves
 * each required child or throws naming the first missing id. The root must be a ScrollView, and it
 * is cast only after all children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;
import com.google.android.material.button.MaterialButton;

public final class GalleryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnGallery;

  @NonNull
  public final ImageView galleryImage1;

  @NonNull
  public final ImageView galleryImage2;

  @NonNull
  public final ImageView galleryImage3;

  @NonNull
  public final RecyclerView galleryRv;

  @NonNull
  public final TextView galleryTitle;

  @NonNull
  public final TextView galleryTitleLanding;

  private GalleryBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnGallery,
      @NonNull ImageView galleryImage1, @NonNull ImageView galleryImage2,
      @NonNull ImageView galleryImage3, @NonNull RecyclerView galleryRv,
      @NonNull TextView galleryTitle, @NonNull TextView galleryTitleLanding) {
    this.rootView = rootView;
    this.btnGallery = btnGallery;
    this.galleryImage1 = galleryImage1;
    this.galleryImage2 = galleryImage2;
    this.galleryImage3 = galleryImage3;
    this.galleryRv = galleryRv;
    this.galleryTitle = galleryTitle;
    this.galleryTitleLanding = galleryTitleLanding;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent. Without a parent, the root element's layout_* attributes are
    // not turned into layout params, so the container the view is later added to supplies
    // defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params. Passing false keeps the return value the
    // inflated root, which is what bind expects.
    View root = inflater.inflate(R.layout.gallery, parent, false);
    // There is no null check on parent: attachToParent true needs a non-null parent, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in field order, and id always holds the one being searched. So if
    // gallery_image_1 exists but gallery_image_2 does not, the throw below names gallery_image_2.
    missingId: {
      id = R.id.btn_gallery;
      MaterialButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.gallery_image_1;
      // The three gallery_image_* views are separate required fields, not items of galleryRv, so
      // the layout must contain all three ids.
      ImageView galleryImage1 = ViewBindings.findChildViewById(rootView, id);
      if (galleryImage1 == null) {
        break missingId;
      }

      id = R.id.gallery_image_2;
      ImageView galleryImage2 = ViewBindings.findChildViewById(rootView, id);
      if (galleryImage2 == null) {
        break missingId;
      }

      id = R.id.gallery_image_3;
      ImageView galleryImage3 = ViewBindings.findChildViewById(rootView, id);
      if (galleryImage3 == null) {
        break missingId;
      }

      id = R.id.gallery_rv;
      RecyclerView galleryRv = ViewBindings.findChildViewById(rootView, id);
      if (galleryRv == null) {
        break missingId;
      }

      id = R.id.gallery_title;
      TextView galleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryTitle == null) {
        break missingId;
      }

      id = R.id.gallery_title_landing;
      TextView galleryTitleLanding = ViewBindings.findChildViewById(rootView, id);
      if (galleryTitleLanding == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView. This happens only after every
      // child lookup has passed.
      return new GalleryBinding((ScrollView) rootView, btnGallery, galleryImage1, galleryImage2,
          galleryImage3, galleryRv, galleryTitle, galleryTitleLanding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
