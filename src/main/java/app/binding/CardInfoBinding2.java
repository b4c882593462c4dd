/*
 * Binds typed references to the views of an already created card view whose root must be a
 * ConstraintLayout; there is no inflate here, so the caller creates the view and passes it to
 * bind. bind resolves eleven required children in a fixed order. For metaBlock it finds the child
 * view and then wraps it in a ButtonBarBinding, so the stored field is a nested binding rather
 * than a raw view. The first child not found ends bind with a NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardInfoBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final View divider;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView mainImage2;

  @NonNull
  public final ImageView mainImage4;

  /**
   * Holds a nested binding built from the metaBlock child view, not the view itself; its own views
   * are reached through it.
   */
  @NonNull
  public final ButtonBarBinding metaBlock;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleText2;

  private CardInfoBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView amountText,
      @NonNull TextView badgeText, @NonNull View divider, @NonNull Group group,
      @NonNull ImageView imageView2, @NonNull TextView infoText, @NonNull ImageView mainImage2,
      @NonNull ImageView mainImage4, @NonNull ButtonBarBinding metaBlock,
      @NonNull TextView titleText, @NonNull TextView titleText2) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.badgeText = badgeText;
    this.divider = divider;
    this.group = group;
    this.imageView2 = imageView2;
    this.infoText = infoText;
    this.mainImage2 = mainImage2;
    this.mainImage4 = mainImage4;
    this.metaBlock = metaBlock;
    this.titleText = titleText;
    this.titleText2 = titleText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding2 bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, after a break from this labelled block, it names the
    // view that failed.
    missingId: {
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.mainImage2;
      ImageView mainImage2 = ViewBindings.findChildViewById(rootView, id);
      if (mainImage2 == null) {
        break missingId;
      }

      id = R.id.metaBlock;
      View metaBlock = ViewBindings.findChildViewById(rootView, id);
      if (metaBlock == null) {
        break missingId;
      }
      // ButtonBarBinding.bind is reached only once the metaBlock view is known to exist. If
      // metaBlock is missing, the break above comes first and the message names metaBlock.
      ButtonBarBinding binding_metaBlock = ButtonBarBinding.bind(metaBlock);

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleText2;
      TextView titleText2 = ViewBindings.findChildViewById(rootView, id);
      if (titleText2 == null) {
        break missingId;
      }

      id = R.id.mainImage4;
      ImageView mainImage4 = ViewBindings.findChildViewById(rootView, id);
      if (mainImage4 == null) {
        break missingId;
      }

      // The root is cast only after every child and the nested binding are resolved. The argument
      // order matches the constructor, not the lookup sequence.
      return new CardInfoBinding2((ConstraintLayout) rootView, amountText, badgeText, divider,
          group, imageView2, infoText, mainImage2, mainImage4, binding_metaBlock, titleText,
          titleText2);
    }
    // For example, if amountText and group are found but infoText is not, id holds R.id.infoText
    // and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
