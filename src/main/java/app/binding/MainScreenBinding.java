/*
 * Binds the main_screen layout: a RelativeLayout root and thirty-seven typed references to its
 * views. These include a rounded cover image, a CoordinatorLayout, a ViewPager2 and several
 * icon-and-text rows. It adds a one-argument inflate that inflates with no parent. bind looks up
 * thirty-six views one by one in a fixed order and throws at the first id missing, naming it. The
 * root itself is cast and reused as the topRow reference rather than looked up, so a binding
 * exists only if every lookup succeeds and the root is a RelativeLayout.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding implements ViewBinding {
  /**
   * Refers to the same object as topRow, because bind passes the cast root into both slots.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RoundedImageView from the makeramen library, found by the plain id cover.
   */
  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView titleText;

  /**
   * Found by the id fragment_container, not by an id matching the field name.
   */
  @NonNull
  public final FrameLayout mediaFrame;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout footerBar;

  @NonNull
  public final TextView footerText;

  /**
   * Never looked up by id; bind stores the root RelativeLayout here, so topRow and getRoot()
   * return one and the same view. If the layout's root stops being a RelativeLayout, both the cast
   * for this field and the one for rootView fail.
   */
  @NonNull
  public final RelativeLayout topRow;

  @NonNull
  public final TextView topText;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuLabel;

  @NonNull
  public final RelativeLayout middleRow;

  @NonNull
  public final ImageView middleIcon;

  @NonNull
  public final TextView middleText;

  @NonNull
  public final RelativeLayout lowerRow;

  @NonNull
  public final ImageView lowerIcon;

  @NonNull
  public final TextView lowerText;

  @NonNull
  public final RelativeLayout extraRow;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final RelativeLayout bottomRow;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The argument order must match the call at the end of bind exactly. Many neighbouring
   * parameters share a type (TextView, ImageView, RelativeLayout), so swapping two still compiles
   * but stores the wrong views in the fields.
   */
  private MainScreenBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView cover,
      @NonNull TextView titleText, @NonNull FrameLayout mediaFrame, @NonNull View overlay,
      @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull LinearLayout infoRow, @NonNull TextView labelText, @NonNull Button actionButton,
      @NonNull TextView statusText, @NonNull TextView timeText, @NonNull TextView countText,
      @NonNull LinearLayout footerBar, @NonNull TextView footerText,
      @NonNull RelativeLayout topRow, @NonNull TextView topText, @NonNull ImageButton menuButton,
      @NonNull ImageView menuIcon, @NonNull TextView menuLabel, @NonNull RelativeLayout middleRow,
      @NonNull ImageView middleIcon, @NonNull TextView middleText,
      @NonNull RelativeLayout lowerRow, @NonNull ImageView lowerIcon,
      @NonNull TextView lowerText, @NonNull RelativeLayout extraRow,
      @NonNull ImageView extraIcon, @NonNull TextView extraText,
      @NonNull RelativeLayout bottomRow, @NonNull FrameLayout bottomFrame,
      @NonNull ImageView bottomIcon, @NonNull TextView bottomText,
      @NonNull ImageView statusIcon, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView footerLabel, @NonNull ImageView footerIcon, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.cover = cover;
    this.titleText = titleText;
    this.mediaFrame = mediaFrame;
    this.overlay = overlay;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.infoRow = infoRow;
    this.labelText = labelText;
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.timeText = timeText;
    this.countText = countText;
    this.footerBar = footerBar;
    this.footerText = footerText;
    this.topRow = topRow;
    this.topText = topText;
    this.menuButton = menuButton;
    this.menuIcon = menuIcon;
    this.menuLabel = menuLabel;
    this.middleRow = middleRow;
    this.middleIcon = middleIcon;
    this.middleText = middleText;
    this.lowerRow = lowerRow;
    this.lowerIcon = lowerIcon;
    this.lowerText = lowerText;
    this.extraRow = extraRow;
    this.extraIcon = extraIcon;
    this.extraText = extraText;
    this.bottomRow = bottomRow;
    this.bottomFrame = bottomFrame;
    this.bottomIcon = bottomIcon;
    this.bottomText = bottomText;
    this.statusIcon = statusIcon;
    this.coordinator = coordinator;
    this.footerLabel = footerLabel;
    this.footerIcon = footerIcon;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the new root gets no parent-supplied layout
    // params; parent is never touched because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only provides layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in the order below, and the first null breaks out with id set to that view. For
    // example, if only the pager is missing, the thirty-five lookups before it succeed, id is
    // R.id.pager at the break, and the exception names it. Because the pager is looked up last,
    // its absence is found only after every other view has been checked.
    missingId: {
      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.main_screen_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The FrameLayout kept as mediaFrame is located through the fragment_container id.
      id = R.id.fragment_container;
      FrameLayout mediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mediaFrame == null) {
        break missingId;
      }

      id = R.id.main_screen_overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.main_screen_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.main_screen_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.info_row;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.main_screen_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.main_screen_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.footer_bar;
      LinearLayout footerBar = ViewBindings.findChildViewById(rootView, id);
      if (footerBar == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast here, after fourteen lookups. A root that is not a RelativeLayout throws
      // ClassCastException at this point, before the remaining twenty-two lookups and before any
      // missing-view message. This same reference is later passed as topRow.
      RelativeLayout root = (RelativeLayout) rootView;

      // From here on, lookups cover the top text, the menu, and the middle, lower, extra and
      // bottom rows, each row followed by its own icon and text.
      id = R.id.top_text;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.main_screen_menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_label;
      TextView menuLabel = ViewBindings.findChildViewById(rootView, id);
      if (menuLabel == null) {
        break missingId;
      }

      id = R.id.middle_row;
      RelativeLayout middleRow = ViewBindings.findChildViewById(rootView, id);
      if (middleRow == null) {
        break missingId;
      }

      id = R.id.middle_icon;
      ImageView middleIcon = ViewBindings.findChildViewById(rootView, id);
      if (middleIcon == null) {
        break missingId;
      }

      id = R.id.middle_text;
      TextView middleText = ViewBindings.findChildViewById(rootView, id);
      if (middleText == null) {
        break missingId;
      }

      id = R.id.lower_row;
      RelativeLayout lowerRow = ViewBindings.findChildViewById(rootView, id);
      if (lowerRow == null) {
        break missingId;
      }

      id = R.id.lower_icon;
      ImageView lowerIcon = ViewBindings.findChildViewById(rootView, id);
      if (lowerIcon == null) {
        break missingId;
      }

      id = R.id.lower_text;
      TextView lowerText = ViewBindings.findChildViewById(rootView, id);
      if (lowerText == null) {
        break missingId;
      }

      id = R.id.extra_row;
      RelativeLayout extraRow = ViewBindings.findChildViewById(rootView, id);
      if (extraRow == null) {
        break missingId;
      }

      id = R.id.extra_icon;
      ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.bottom_row;
      RelativeLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.bottom_frame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      // The last five lookups cover views outside the row groups; a failure in any of them means
      // everything earlier was already found.
      id = R.id.main_screen_status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.footer_label;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.footer_icon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object, so root and rootView are one view.
      // root fills the topRow slot between footerText and topText.
      return new MainScreenBinding((RelativeLayout) rootView, cover, titleText, mediaFrame, overlay,
          subtitleText, captionText, infoRow, labelText, actionButton, statusText, timeText,
          countText, footerBar, footerText, root, topText, menuButton, menuIcon, menuLabel,
          middleRow, middleIcon, middleText, lowerRow, lowerIcon, lowerText, extraRow, extraIcon,
          extraText, bottomRow, bottomFrame, bottomIcon, bottomText, statusIcon, coordinator,
          footerLabel, footerIcon, pager);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
