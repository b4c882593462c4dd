/*
 * Binds the crop screen layout. inflate builds the crop_screen tree, and bind finds twenty-six
 * descendants by ID and stores them, together with the CoordinatorLayout root, in final fields in
 * one pass. One of them, the included bar, is not stored as a raw view but handed to
 * RootFrameBinding.bind, so the includedBar field holds that nested binding. Lookups stop at the
 * first missing ID, which is reported in a NullPointerException, and no instance exists unless
 * every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.google.android.material.tabs.TabLayout;

/**
 * The private rootView and the public coordinatorLayout field end up holding the same
 * CoordinatorLayout object, so either reaches the root.
 */
public final class CropScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout cropContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SeekBar zoomSeekBar;

  @NonNull
  public final TextView valueText;

  /**
   * CropImageView comes from the canhub cropper library. The binding only stores it, and any
   * cropping setup is left to the caller.
   */
  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the RootFrameBinding built from the view found under included_binding, not that view
   * itself.
   */
  @NonNull
  public final RootFrameBinding includedBar;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ConstraintLayout panelLayout;

  /**
   * A ConstraintLayout Group draws nothing of its own. It is bound like any other view so callers
   * can change the visibility of the views it references together.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView captionImage;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final ImageButton thirdButton;

  @NonNull
  public final ImageButton fourthButton;

  @NonNull
  public final ConstraintLayout toolsLayout;

  @NonNull
  public final FrameLayout toolsFrame;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageButton rotateButton;

  /**
   * Private, so bind is the only way to get an instance, and the non-null contract of every field
   * rests on its checks.
   */
  private CropScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout cropContainer, @NonNull TextView titleText,
      @NonNull SeekBar zoomSeekBar, @NonNull TextView valueText, @NonNull CropImageView cropView,
      @NonNull View dividerView, @NonNull FrameLayout frameOne, @NonNull TabLayout tabLayout,
      @NonNull RootFrameBinding includedBar, @NonNull FrameLayout frameTwo,
      @NonNull ConstraintLayout panelLayout, @NonNull Group group, @NonNull TextView captionText,
      @NonNull ImageView captionImage, @NonNull ImageButton firstButton,
      @NonNull ImageButton secondButton, @NonNull ImageButton thirdButton,
      @NonNull ImageButton fourthButton, @NonNull ConstraintLayout toolsLayout,
      @NonNull FrameLayout toolsFrame, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout linearLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Button applyButton, @NonNull ToggleButton toggleButton,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageButton rotateButton) {
    this.rootView = rootView;
    this.cropContainer = cropContainer;
    this.titleText = titleText;
    this.zoomSeekBar = zoomSeekBar;
    this.valueText = valueText;
    this.cropView = cropView;
    this.dividerView = dividerView;
    this.frameOne = frameOne;
    this.tabLayout = tabLayout;
    this.includedBar = includedBar;
    this.frameTwo = frameTwo;
    this.panelLayout = panelLayout;
    this.group = group;
    this.captionText = captionText;
    this.captionImage = captionImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.toolsLayout = toolsLayout;
    this.toolsFrame = toolsFrame;
    this.relativeLayout = relativeLayout;
    this.linearLayout = linearLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.applyButton = applyButton;
    this.toggleButton = toggleButton;
    this.footerLayout = footerLayout;
    this.rotateButton = rotateButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToParent false lets parent supply layout parameters without attaching.
   * The explicit addView then attaches only when asked. Passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static CropScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crop_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before every lookup, so at the break it names exactly the view that was not found.
   * The views found before it are discarded, since no binding is built. Adding a view means adding
   * a lookup step here plus a matching constructor parameter and field, in the same order.
   */
  @NonNull
  public static CropScreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.crop_container;
      ConstraintLayout cropContainer = ViewBindings.findChildViewById(rootView, R.id.crop_container);
      if (cropContainer == null) {
        break missingId;
      }

      id = R.id.crop_screen_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.crop_screen_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.zoom_seek_bar;
      SeekBar zoomSeekBar = ViewBindings.findChildViewById(rootView, R.id.zoom_seek_bar);
      if (zoomSeekBar == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, R.id.value_text);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.crop_view;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, R.id.crop_view);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.frame_one;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, R.id.frame_one);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      // The included bar is first found as a plain View, so its absence is reported as
      // included_binding like any other gap; only then is it bound.
      id = R.id.included_binding;
      View includedBar = ViewBindings.findChildViewById(rootView, R.id.included_binding);
      if (includedBar == null) {
        break missingId;
      }
      // RootFrameBinding.bind runs on the found view before the remaining lookups, so any
      // exception it throws surfaces ahead of the checks for later views such as footer.
      RootFrameBinding includedBar_binding = RootFrameBinding.bind(includedBar);

      // The frameTwo field comes from the footer ID, and later footerLayout comes from
      // controls_layout and rotateButton from next_button. Messages name those IDs.
      id = R.id.footer;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, R.id.footer);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, R.id.panel_layout);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.crop_screen_group;
      Group group = ViewBindings.findChildViewById(rootView, R.id.crop_screen_group);
      if (group == null) {
        break missingId;
      }

      id = R.id.crop_screen_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, R.id.crop_screen_caption_text);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.caption_image;
      ImageView captionImage = ViewBindings.findChildViewById(rootView, R.id.caption_image);
      if (captionImage == null) {
        break missingId;
      }

      id = R.id.crop_screen_first_button;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, R.id.crop_screen_first_button);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.crop_screen_second_button;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, R.id.crop_screen_second_button);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.crop_screen_third_button;
      ImageButton thirdButton = ViewBindings.findChildViewById(rootView, R.id.crop_screen_third_button);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      ImageButton fourthButton = ViewBindings.findChildViewById(rootView, R.id.fourth_button);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.tools_layout;
      ConstraintLayout toolsLayout = ViewBindings.findChildViewById(rootView, R.id.tools_layout);
      if (toolsLayout == null) {
        break missingId;
      }

      id = R.id.tools_frame;
      FrameLayout toolsFrame = ViewBindings.findChildViewById(rootView, R.id.tools_frame);
      if (toolsFrame == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, R.id.relative_layout);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linear_layout);
      if (linearLayout == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is the coordinator layout. id is not
      // reassigned here, and this step cannot cause a break. A root that is not a
      // CoordinatorLayout throws ClassCastException at this cast, before the apply button is
      // searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.crop_screen_apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, R.id.crop_screen_apply_button);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, R.id.toggle_button);
      if (toggleButton == null) {
        break missingId;
      }

      // The camera screen binding searches the same controls_layout and next_button IDs, where
      // they fill controlsLayout and switchButton.
      id = R.id.controls_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.controls_layout);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageButton rotateButton = ViewBindings.findChildViewById(rootView, R.id.next_button);
      if (rotateButton == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter. It is the same object already stored in
      // coordinatorLayout.
      return new CropScreenBinding((CoordinatorLayout) rootView, cropContainer, titleText,
          zoomSeekBar, valueText, cropView, dividerView, frameOne, tabLayout, includedBar_binding,
          frameTwo, panelLayout, group, captionText, captionImage, firstButton, secondButton,
          thirdButton, fourthButton, toolsLayout, toolsFrame, relativeLayout, linearLayout,
          coordinatorLayout, applyButton, toggleButton, footerLayout, rotateButton);
    }
    // getResourceName converts the recorded numeric ID into its package:type/entry name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
