/*
 * Binds the camera screen layout. inflate builds the view tree from camera_screen, and bind finds
 * ten required descendants by ID and stores them, with the CoordinatorLayout root, in final
 * fields. bind is the only path that creates instances, so every instance holds all eleven views
 * non-null. A missing view stops the lookups at the first gap and raises a NullPointerException
 * naming that ID. A root of another type fails the cast with ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import io.fotoapparat.view.CameraView;

/**
 * Fields are public and final, so callers read them directly. There are no setters, and the
 * references never change after bind.
 */
public final class CameraScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageButton shutterButton;

  @NonNull
  public final RoundedImageView thumbnailView;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final ImageButton switchButton;

  @NonNull
  public final SeekBar zoomSeekBar;

  private CameraScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull CameraView cameraView, @NonNull ImageView previewImage,
      @NonNull ImageButton shutterButton, @NonNull RoundedImageView thumbnailView,
      @NonNull ImageView overlayImage, @NonNull ConstraintLayout controlsLayout,
      @NonNull ImageButton switchButton, @NonNull SeekBar zoomSeekBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.cameraView = cameraView;
    this.previewImage = previewImage;
    this.shutterButton = shutterButton;
    this.thumbnailView = thumbnailView;
    this.overlayImage = overlayImage;
    this.controlsLayout = controlsLayout;
    this.switchButton = switchButton;
    this.zoomSeekBar = zoomSeekBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the ID it is about to search before searching, so when a lookup returns null
   * the id variable already names the missing view. For example, if camera_view is absent,
   * content_layout and frame_layout are found, id holds camera_view, and the exception names it.
   */
  @NonNull
  public static CameraScreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frame_layout);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, R.id.camera_view);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, R.id.preview_image);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.shutter_button;
      ImageButton shutterButton = ViewBindings.findChildViewById(rootView, R.id.shutter_button);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      RoundedImageView thumbnailView = ViewBindings.findChildViewById(rootView, R.id.thumbnail_view);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.camera_screen_overlay_image;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, R.id.camera_screen_overlay_image);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, R.id.controls_layout);
      if (controlsLayout == null) {
        break missingId;
      }

      // The switchButton field is filled from the next_button ID, so an error message for this
      // step names next_button rather than anything like the field name.
      id = R.id.next_button;
      ImageButton switchButton = ViewBindings.findChildViewById(rootView, R.id.next_button);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.camera_screen_zoom_seek_bar;
      SeekBar zoomSeekBar = ViewBindings.findChildViewById(rootView, R.id.camera_screen_zoom_seek_bar);
      if (zoomSeekBar == null) {
        break missingId;
      }

      return new CameraScreenBinding((CoordinatorLayout) rootView, contentLayout, frameLayout,
          cameraView, previewImage, shutterButton, thumbnailView, overlayImage, controlsLayout,
          switchButton, zoomSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
