/*
 * Gives typed access to the views of the message_dialog layout: an icon, title, subtitle and
 * message texts, two buttons and a nested footer binding. The one-argument inflate forwards to the
 * three-argument form, which inflates the layout, optionally attaches it to the parent and calls
 * bind. bind resolves each child in a fixed order and either returns a complete binding or throws
 * an exception naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Button primaryButton;

  /**
   * Holds a nested ContainerFrameBinding rather than a plain View, so the footer's own children
   * are reached through this object.
   */
  @NonNull
  public final ContainerFrameBinding footerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private MessageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button secondaryButton, @NonNull ImageView iconView,
      @NonNull Button primaryButton, @NonNull ContainerFrameBinding footerView,
      @NonNull TextView subtitleText, @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.iconView = iconView;
    this.primaryButton = primaryButton;
    this.footerView = footerView;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * own layout_ attributes are not applied.
   */
  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the layout root, not the parent, is returned and can be cast to
    // ConstraintLayout in bind.
    View root = inflater.inflate(R.layout.message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // subtitleText is filled from caption_text, and messageText from description_text, so these
      // fields follow those IDs.
      id = R.id.caption_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.message_dialog_primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.message_dialog_secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.message_dialog_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The footer binding comes from the view with ID progress_bar. The null check here covers
      // only that view. Nothing here catches exceptions, so anything thrown by
      // ContainerFrameBinding.bind reaches the caller unchanged.
      id = R.id.progress_bar;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      ContainerFrameBinding footerView_binding = ContainerFrameBinding.bind(footerView);

      // Arguments are positional, and both buttons and three of the texts share a type, so the
      // order here must match the constructor exactly.
      return new MessageDialogBinding((ConstraintLayout) rootView, secondaryButton, iconView,
          primaryButton, footerView_binding, subtitleText, messageText, titleText);
    }
    // Reports the first absent ID in lookup order. For example, a missing icon_view is named even
    // when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
