/*
 * Binds the member profile layout. inflate inflates it without attaching, attaches it when asked,
 * and passes it to bind. bind walks the required views in a fixed order and wraps the photo pager,
 * header and mic banner children in their own binding classes. Each lookup first stores its id in
 * id, so the first miss breaks out of the labelled block and the throw reports that id's resource
 * name. Nested bindings are built as soon as their view is found, before later views are checked,
 * and the root is cast to CoordinatorLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norravel.ashleymadison.xgen.R;

/**
 * The member profile screen; the section bindings bind from the same root.
 */
public final class ActivityViewProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A binding over the photo_pager child rather than a plain view; header and micBanner are built
   * the same way.
   */
  @NonNull
  public final ViewProfilePhotoPagerBinding photoPager;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageButton imgBtnGifts;

  @NonNull
  public final ViewProfileHeaderBinding header;

  @NonNull
  public final ViewProfileMicBannerBinding micBanner;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final Button btnSendMessage;

  private ActivityViewProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull ViewProfilePhotoPagerBinding photoPager, @NonNull ImageView imgMenu, @NonNull ImageButton imgBtnGifts, @NonNull ViewProfileHeaderBinding header, @NonNull ViewProfileMicBannerBinding micBanner, @NonNull FrameLayout messageContainer, @NonNull Button btnSendMessage) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.photoPager = photoPager;
    this.imgMenu = imgMenu;
    this.imgBtnGifts = imgBtnGifts;
    this.header = header;
    this.micBanner = micBanner;
    this.messageContainer = messageContainer;
    this.btnSendMessage = btnSendMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps attachment explicit, while a non-null parent still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_view_profile, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewProfileBinding bind(@NonNull View rootView) {
    int id;
    // Example: if header is missing, app_bar through img_btn_gifts were found, id equals
    // R.id.header at the break, and the message names that id.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.photo_pager;
      // Looked up as a plain View because it is passed whole to the nested binding's bind.
      View photoPagerView = ViewBindings.findChildViewById(rootView, id);
      if (photoPagerView == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here and leaves this method directly, so
      // a nested miss surfaces before later ids such as img_menu are looked up.
      ViewProfilePhotoPagerBinding photoPager = ViewProfilePhotoPagerBinding.bind(photoPagerView);
      id = R.id.img_menu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }
      id = R.id.img_btn_gifts;
      ImageButton imgBtnGifts = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnGifts == null) {
        break missingId;
      }
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ViewProfileHeaderBinding header = ViewProfileHeaderBinding.bind(headerView);
      id = R.id.mic_banner;
      View micBannerView = ViewBindings.findChildViewById(rootView, id);
      if (micBannerView == null) {
        break missingId;
      }
      // This is the last nested binding; the two views after it are plain lookups.
      ViewProfileMicBannerBinding micBanner = ViewProfileMicBannerBinding.bind(micBannerView);
      id = R.id.message_container;
      FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }
      id = R.id.btn_send_message;
      Button btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }
      // Arguments must follow the constructor's parameter order, and the root cast throws
      // ClassCastException for any other root type.
      return new ActivityViewProfileBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar, toolbar, photoPager, imgMenu, imgBtnGifts, header, micBanner, messageContainer, btnSendMessage);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
