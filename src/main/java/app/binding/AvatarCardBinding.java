/*
 * Holds typed references to the views of one avatar card: a progress frame, title and subtitle
 * texts, a badge, a rounded card image and two icons. inflate builds the tree from the avatar card
 * layout and hands it to bind. bind looks up each required child by id and either returns a fully
 * populated binding or throws an exception naming the first id it could not find. The root
 * constraint layout also fills the clAvatar field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravel.ashleymadison.xgen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout progress;

  /**
   * Same object as rootView. bind assigns the cast root here instead of searching the children, so
   * changes made through clAvatar and through getRoot() affect one view.
   */
  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final RoundedImageView card;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView subTitleIcon;

  private AvatarCardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout progress,
      @NonNull ConstraintLayout clAvatar, @NonNull TextView subtitle,
      @NonNull AppCompatImageView badge, @NonNull RoundedImageView card,
      @NonNull ImageView iconStatus, @NonNull TextView title, @NonNull ImageView subTitleIcon) {
    this.rootView = rootView;
    this.progress = progress;
    this.clAvatar = clAvatar;
    this.subtitle = subtitle;
    this.badge = badge;
    this.card = card;
    this.iconStatus = iconStatus;
    this.title = title;
    this.subTitleIcon = subTitleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root. Attaching
    // is done separately below, so the return value is always the inflated root, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.avatar_card, parent, false);
    // parent is not null-checked, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break out of this labeled block leaves id
    // naming the view that was not found. Lookups run in field order, so when several views are
    // missing only the first is reported.
    missingId: {
      id = R.id.progress;
      // findChildViewById searches below rootView and skips the root itself. The generic result is
      // cast to the declared type, so a child with this id but a different view class fails with a
      // ClassCastException rather than a break.
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is not searched for but cast directly, so a root that is not a ConstraintLayout
      // throws ClassCastException at this line.
      ConstraintLayout clAvatar = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.badge;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.card;
      RoundedImageView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.icon_status;
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title_icon;
      ImageView subTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subTitleIcon == null) {
        break missingId;
      }

      return new AvatarCardBinding((ConstraintLayout) rootView, progress, clAvatar, subtitle,
          badge, card, iconStatus, title, subTitleIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
