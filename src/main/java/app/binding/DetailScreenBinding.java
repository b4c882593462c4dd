/*
 * Gives typed access to every required view of the detail_screen layout, so callers never look
 * views up by ID themselves. inflate builds the layout from R.layout.detail_screen, adds it to a
 * parent if asked, and passes the root to bind. bind finds each view by ID, wraps seven of them in
 * their own binding objects, and hands everything to the private constructor. If any view is
 * absent, bind throws a NullPointerException that names the missing ID, so an instance exists only
 * with every field set. The root must be a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/** @noinspection unused, rawtypes, unchecked */
public final class DetailScreenBinding implements ViewBinding {
  /**
   * Top-level view of the layout, handed out only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputFormBinding header;

  @NonNull
  public final NestedRecyclerBinding body;

  @NonNull
  public final SignupFieldBinding footer;

  @NonNull
  public final ProfileBadgeBinding actions;

  @NonNull
  public final TagCloudBinding media;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ButtonBarBinding2 badge;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ContainerFrameBinding gallery;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView image;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has succeeded;
   * that is why each field can be marked non-null.
   */
  private DetailScreenBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputFormBinding header, @NonNull NestedRecyclerBinding body,
      @NonNull SignupFieldBinding footer, @NonNull ProfileBadgeBinding actions,
      @NonNull TagCloudBinding media, @NonNull LinearLayout container,
      @NonNull ButtonBarBinding2 badge, @NonNull ConstraintLayout content,
      @NonNull RoundedImageView photo, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull FrameLayout frame, @NonNull ContainerFrameBinding gallery,
      @NonNull NestedScrollView scrollView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.header = header;
    this.body = body;
    this.footer = footer;
    this.actions = actions;
    this.media = media;
    this.container = container;
    this.badge = badge;
    this.content = content;
    this.photo = photo;
    this.title = title;
    this.subtitle = subtitle;
    this.frame = frame;
    this.gallery = gallery;
    this.scrollView = scrollView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when parent is given, so the inflater only uses parent to
    // build layout params for the root and does not add it; adding is done below.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call fails with a
    // NullPointerException.
    if (attachToParent) {
      // The view is added before bind runs, so it stays in the parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the missing view's ID.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that failed. A full
    // run returns from inside the block, so the code after it is reached only through a break.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The found view becomes the root of a nested binding, exposed as the header field; body,
      // footer, actions, media, badge and gallery are wrapped the same way.
      TextInputFormBinding binding_header = TextInputFormBinding.bind(header);

      id = R.id.body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      NestedRecyclerBinding binding_body = NestedRecyclerBinding.bind(body);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      SignupFieldBinding binding_footer = SignupFieldBinding.bind(footer);

      id = R.id.actions;
      View actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }
      ProfileBadgeBinding binding_actions = ProfileBadgeBinding.bind(actions);

      id = R.id.media;
      View media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }
      TagCloudBinding binding_media = TagCloudBinding.bind(media);

      // Field names do not match the IDs everywhere: container, badge, photo, title, subtitle and
      // image are read from the detail-prefixed IDs, so renaming a field does not change which
      // view is found.
      id = R.id.detailContainer;
      // findChildViewById returns a generic type, so this assignment casts the result; a view with
      // this ID but of another class throws ClassCastException instead of the missing-view error.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.detailBadge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      ButtonBarBinding2 binding_badge = ButtonBarBinding2.bind(badge);

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.detailPhoto;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.detailSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.gallery;
      View gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }
      ContainerFrameBinding binding_gallery = ContainerFrameBinding.bind(gallery);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.detailImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups; a root of another class
      // throws ClassCastException at this point.
      return new DetailScreenBinding((FrameLayout) rootView, binding_header, binding_body,
          binding_footer, binding_actions, binding_media, container, binding_badge, content, photo,
          title, subtitle, frame, binding_gallery, scrollView, image);
    }
    // Turns the numeric ID into its full resource name for the message; for example, a missing
    // title view gives a message ending in the name of detailTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
